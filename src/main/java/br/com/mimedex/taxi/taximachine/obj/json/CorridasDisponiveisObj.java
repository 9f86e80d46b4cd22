/*
 * Holder for the JSON type of an available ride, which adds nome_bandeira_chamada to the shared
 * fields.
 */
package br.com.mimedex.taxi.taximachine.obj.json;

public class CorridasDisponiveisObj {

	public static class CorridaJson extends CorridaBaseJson {
		private String nome_bandeira_chamada;

		public String getNome_bandeira_chamada() {
			return nome_bandeira_chamada;
		}
	}
}
