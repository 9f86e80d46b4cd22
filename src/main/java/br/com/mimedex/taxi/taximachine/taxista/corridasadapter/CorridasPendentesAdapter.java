/*
 * Adapter for pending rides: it fills the base fields from the ride, renders the shared row, then
 * rewrites parts of it. The base address text is replaced after super.getView, so here the address
 * is never followed by the city. The note, observation and payment views are set again from the
 * same fields with the same rules the base already applied.
 */
package br.com.mimedex.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.mimedex.taxi.taximachine.util.Util;

public class CorridasPendentesAdapter extends CorridasAdapter{

	private CorridasPendentesObj.CorridaPendenteJson[] corridasPendentes = null;
	
	public CorridasPendentesAdapter(Context context, CorridasPendentesObj.CorridaPendenteJson[] corridas) {
		super(context);
		corridasPendentes = corridas;
	}

	@Override
	public int getCount() {
		return corridasPendentes.length;
	}

	@Override
	public Object getItem(int position) {
		return corridasPendentes[position];
	}

	@Override
	public long getItemId(int position) {
		return Long.parseLong(corridasPendentes[position].getId());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CorridasPendentesObj.CorridaPendenteJson corrida = corridasPendentes[position];
		
		// Every field the base class reads is assigned here, so no separate reset is needed before
		// rendering.
		bairro = Util.getSafeString(corrida.getBairro_partida());
		cidade = Util.getSafeString(corrida.getNome_cidade_partida());
		endereco = Util.getSafeString(corrida.getEndereco_partida());
		nota = Util.getSafeString(corrida.getAviso_taxista());
		obs = Util.getSafeString(corrida.getObservacao());
		pagamento = Util.formatTipoPagamento(corrida.getTipo_pagamento(), corrida.getNomeEmpresa(), corrida.getPerc_desconto(), parent.getContext());
		
		// alerta is cleared first because the field still holds the previous row's value.
		alerta = false;
		boolean emPromocao = corrida.getPerc_desconto() != null && corrida.getPerc_desconto().intValue() > 0;
		boolean bandeiraChamada = !Util.ehVazio(corrida.getNome_bandeira_chamada());
		if (emPromocao || bandeiraChamada)
			alerta = true;
		
		// The base call inflates or reuses the row and fills it; the lines below must come after
		// it because they overwrite its text.
		convertView = super.getView(position, convertView, parent);
		 
		// Corridas pendentes sobrescrevem o endereço montado pela classe base
		String enderecoCompl = Util.ehVazio(bairro) ? endereco : endereco + ", " + bairro;
		((TextView)convertView.findViewById(R.id.txtEndereco)).setText(enderecoCompl);

		TextView txt = (TextView)convertView.findViewById(R.id.txtNota);
		txt.setText(nota);
		if (Util.ehVazio(nota)){
			txt.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgNota).setVisibility(View.GONE);
		}
		else{
			txt.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgNota).setVisibility(View.VISIBLE);
		}
		
		txt = (TextView)convertView.findViewById(R.id.txtObs);
		txt.setText(obs);
		if (Util.ehVazio(obs)){
			txt.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgobs).setVisibility(View.GONE);
		}
		else{
			txt.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgobs).setVisibility(View.VISIBLE);
		}
		
		txt = (TextView)convertView.findViewById(R.id.txtPagamento);
		if (!Util.ehVazio(pagamento))
			txt.setText(pagamento);
		txt.setVisibility(Util.ehVazio(pagamento) ? View.GONE : View.VISIBLE);
		convertView.findViewById(R.id.imgPagamento).setVisibility(Util.ehVazio(pagamento) ? View.GONE : View.VISIBLE);

		return convertView;
	}
}
