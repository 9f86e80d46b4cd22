/*
 * Holder for a scheduled ride's JSON type; data, hora and antecedencia stay raw server strings
 * until a row formats them.
 */
package br.com.mimedex.taxi.taximachine.obj.json;

public class CorridasProgramadasObj {

	public static class CorridaProgramadaJson extends CorridaBaseJson {
		private String data;
		private String hora;
		private String antecedencia;

		public String getData() {
			return data;
		}

		public String getHora() {
			return hora;
		}

		public String getAntecedencia() {
			return antecedencia;
		}
	}
}
