/*
 * Loads the current ride through SharedObj into one shared instance whose fields are overwritten
 * on every load. References taken earlier therefore see the newest stored ride after any later
 * carregar. The nested types mirror the stored JSON path solicitacao.statusSolicitacao.status, and
 * their field initializers keep that path non-null when the stored JSON lacks it.
 */
package br.com.mimedex.taxi.taximachine.obj.shared;

import android.content.Context;

import br.com.mimedex.taxi.taximachine.obj.json.RegistroCorridaObj;

import java.io.Serializable;

/**
 * The current ride: its id, its last registration and its status.
 */
public class SolicitacaoSetupObj implements Serializable {
	/**
	 * Null until the first carregar; it is then kept for the life of the process.
	 */
	private static SolicitacaoSetupObj instance;

	private String solicitacaoID;
	private RegistroCorridaObj registroCorrida = new RegistroCorridaObj();
	private Solicitacao solicitacao = new Solicitacao();

	/**
	 * One instance per process, refreshed from storage on each call, so holders of it see the ride
	 * that was stored last.
	 */
	public static synchronized SolicitacaoSetupObj carregar(Context ctx) {
		SolicitacaoSetupObj lido = SharedObj.carregar(ctx, SolicitacaoSetupObj.class);
		// The first load becomes the instance itself; later loads copy their three fields into it
		// instead of replacing it, which keeps earlier references current.
		if (instance == null)
			instance = lido;
		instance.solicitacaoID = lido.solicitacaoID;
		instance.registroCorrida = lido.registroCorrida;
		instance.solicitacao = lido.solicitacao;
		return instance;
	}

	public String getSolicitacaoID() {
		return solicitacaoID;
	}

	public RegistroCorridaObj getRegistroCorrida() {
		return registroCorrida;
	}

	public Solicitacao getSolicitacao() {
		return solicitacao;
	}

	public static class Solicitacao implements Serializable {
		private StatusSolicitacao statusSolicitacao = new StatusSolicitacao();

		public StatusSolicitacao getStatusSolicitacao() {
			return statusSolicitacao;
		}
	}

	public static class StatusSolicitacao implements Serializable {
		private String status;

		public String getStatus() {
			return status;
		}
	}
}
