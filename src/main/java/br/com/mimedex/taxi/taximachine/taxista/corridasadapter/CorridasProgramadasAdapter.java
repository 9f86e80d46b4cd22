/*
 * Adapter for scheduled rides, using its own row layout that adds a schedule line with date, time
 * and advance notice. It fills the base fields and highlights only discounted rides. It renders
 * the shared parts through the base class and then fills the schedule line.
 */
package br.com.mimedex.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.mimedex.taxi.taximachine.util.Util;

public class CorridasProgramadasAdapter extends CorridasAdapter{

	private CorridasProgramadasObj.CorridaProgramadaJson[] corridasProgramadas = null;
	
	public CorridasProgramadasAdapter(Context context, CorridasProgramadasObj.CorridaProgramadaJson[] corridas) {
		super(context);
		corridasProgramadas = corridas;
	}

	@Override
	public int getCount() {
		return corridasProgramadas.length;
	}

	@Override
	public Object getItem(int position) {
		return corridasProgramadas[position];
	}

	@Override
	public long getItemId(int position) {
		return Long.parseLong(corridasProgramadas[position].getId());
	}
	
	@Override
	protected View getRowView(ViewGroup parent){
		return mInflater.inflate(R.layout.corrida_programada_taxista_row, parent,false);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		bairro = "";
		endereco = "";
		nota = "";
		pagamento = "";
		obs = "";
		alerta = false;
		CorridasProgramadasObj.CorridaProgramadaJson corrida = corridasProgramadas[position];
		
		bairro = Util.getSafeString(corrida.getBairro_partida());
		cidade = Util.getSafeString(corrida.getNome_cidade_partida());
		endereco = Util.getSafeString(corrida.getEndereco_partida());
		nota = Util.getSafeString(corrida.getAviso_taxista());
		obs = Util.getSafeString(corrida.getObservacao());
		String data = Util.getSafeString(corrida.getData());
		String hora = Util.getSafeString(corrida.getHora());
		String antecedencia = Util.getSafeString(corrida.getAntecedencia());
		pagamento = Util.formatTipoPagamento(corrida.getTipo_pagamento(), corrida.getNomeEmpresa(), corrida.getPerc_desconto(), parent.getContext());
		
		// Only a positive discount highlights a scheduled row; the called-flag rule of the other
		// lists does not apply here.
		if (corrida.getPerc_desconto() != null && corrida.getPerc_desconto().intValue() > 0)
			alerta = true;
		
		convertView = super.getView(position, convertView, parent);
		 
		TextView txt = (TextView)convertView.findViewById(R.id.txtAgenda);
		// Hora no formato HH:mm exibida como HHhmm
		String horaFormatada = hora.length() >= 5 ? hora.substring(0,2) + "h" + hora.substring(3,5) : hora;
		// The text is built even when date and time are empty; an empty antecedencia leaves only a
		// blank between the advance label and the minute label.
		txt.setText(Util.getDataFormatada(data) + " - " + horaFormatada + "  (" + txt.getContext().getResources().getString(R.string.abvantecedencia) + " " + antecedencia + " " + txt.getContext().getResources().getString(R.string.min) + ")");
		// The line and its icon are hidden only when the concatenated date and time count as
		// empty.
		if (Util.ehVazio(data+hora)){
			txt.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgAgenda).setVisibility(View.GONE);
		} else {
			txt.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgAgenda).setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
