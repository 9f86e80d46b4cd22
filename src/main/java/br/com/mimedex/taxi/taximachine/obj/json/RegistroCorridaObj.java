/*
 * Gson-filled holder of the last registration code of a ride.
 */
package br.com.mimedex.taxi.taximachine.obj.json;

import java.io.Serializable;

public class RegistroCorridaObj implements Serializable {
	private String registro;

	public String getRegistro() {
		return registro;
	}
}
