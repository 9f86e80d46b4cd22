/*
 * Adapter for available rides: for each row it clears and refills the base fields from the ride at
 * that position, decides whether to highlight it, and lets the base class draw the row.
 */
package br.com.mimedex.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.mimedex.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.mimedex.taxi.taximachine.util.Util;

public class CorridasDisponiveisAdapter extends CorridasAdapter{

	private CorridasDisponiveisObj.CorridaJson[] corridasDisponiveis = null;
	
	public CorridasDisponiveisAdapter(Context context, CorridasDisponiveisObj.CorridaJson[] corridas) {
		super(context);
		corridasDisponiveis = corridas;
	}
	
	@Override
	public int getCount() {
		return corridasDisponiveis.length;
	}

	@Override
	public Object getItem(int position) {
		return corridasDisponiveis[position];
	}

	@Override
	public long getItemId(int position) {
		// The ride id string becomes the row id; a non-numeric id throws NumberFormatException.
		return Long.parseLong(corridasDisponiveis[position].getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Clears the shared fields so nothing from the previous row remains; cidade is not cleared
		// here but is overwritten just below.
		bairro = "";
		endereco = "";
		nota = "";
		pagamento = "";
		obs = "";
		alerta = false;
		
		CorridasDisponiveisObj.CorridaJson corrida = corridasDisponiveis[position];
		
		bairro = Util.getSafeString(corrida.getBairro_partida());
		cidade = Util.getSafeString(corrida.getNome_cidade_partida());
		endereco = Util.getSafeString(corrida.getEndereco_partida());
		nota = Util.getSafeString(corrida.getAviso_taxista());
		obs = Util.getSafeString(corrida.getObservacao());
		pagamento = Util.formatTipoPagamento(corrida.getTipo_pagamento(), corrida.getNomeEmpresa(), corrida.getPerc_desconto(), parent.getContext());
		
		// A row is highlighted when the discount is above zero or a called flag name is present; a
		// null discount with a flag name still highlights.
		boolean emPromocao = corrida.getPerc_desconto() != null && corrida.getPerc_desconto().intValue() > 0;
		boolean bandeiraChamada = !Util.ehVazio(corrida.getNome_bandeira_chamada());
		if (emPromocao || bandeiraChamada)
			alerta = true;
		
		return super.getView(position, convertView, parent);
	}
}
