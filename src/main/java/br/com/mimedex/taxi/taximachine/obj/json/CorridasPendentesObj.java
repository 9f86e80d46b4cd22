/*
 * Holder for the JSON type of a pending ride, which adds nome_bandeira_chamada to the shared
 * fields.
 */
package br.com.mimedex.taxi.taximachine.obj.json;

public class CorridasPendentesObj {

	public static class CorridaPendenteJson extends CorridaBaseJson {
		private String nome_bandeira_chamada;

		public String getNome_bandeira_chamada() {
			return nome_bandeira_chamada;
		}
	}
}
