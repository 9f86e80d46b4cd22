/*
 * Gson fills these fields straight from the server's JSON, so the snake_case names must match its
 * keys exactly: a renamed field is silently left null. The subclasses add the fields of each list
 * of rides.
 */
package br.com.mimedex.taxi.taximachine.obj.json;

import java.io.Serializable;

/**
 * The fields that every ride read from the server's JSON shares.
 */
public abstract class CorridaBaseJson implements Serializable {
	private String id;
	private String endereco_partida;
	private String bairro_partida;
	private String nome_cidade_partida;
	private String aviso_taxista;
	private String observacao;
	/**
	 * Util.formatTipoPagamento turns D, C and V into texts and shows any other code as it is.
	 */
	private String tipo_pagamento;
	private String nomeEmpresa;
	/**
	 * Integer, not int, so a missing discount stays null; formatTipoPagamento shows it only above
	 * zero.
	 */
	private Integer perc_desconto;

	public String getId() {
		return id;
	}

	public String getEndereco_partida() {
		return endereco_partida;
	}

	public String getBairro_partida() {
		return bairro_partida;
	}

	public String getNome_cidade_partida() {
		return nome_cidade_partida;
	}

	public String getAviso_taxista() {
		return aviso_taxista;
	}

	public String getObservacao() {
		return observacao;
	}

	public String getTipo_pagamento() {
		return tipo_pagamento;
	}

	public String getNomeEmpresa() {
		return nomeEmpresa;
	}

	public Integer getPerc_desconto() {
		return perc_desconto;
	}
}
