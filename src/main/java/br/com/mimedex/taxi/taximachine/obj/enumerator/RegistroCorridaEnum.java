/*
 * Each constant holds its server code, which getData returns; the tests store that code as a
 * ride's registro string.
 */
package br.com.mimedex.taxi.taximachine.obj.enumerator;

/**
 * The server's codes for a ride's registrations.
 */
public enum RegistroCorridaEnum {
	TAXI_MARCA_PASSAGEIRO_ENTROU("TPE"),
	PASSAGEIRO_MARCA_QUE_ENTROU("PME");

	private final String data;

	RegistroCorridaEnum(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
