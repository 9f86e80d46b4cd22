/*
 * Each constant holds its one-letter server code, which TrajetoCorrida writes first on each log
 * line.
 */
package br.com.mimedex.taxi.taximachine.obj.enumerator;

/**
 * The server's codes for a ride's status.
 */
public enum StatusSolicitacaoEnum {
	ACEITO("A"),
	EM_ANDAMENTO("E");

	private final String data;

	StatusSolicitacaoEnum(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
