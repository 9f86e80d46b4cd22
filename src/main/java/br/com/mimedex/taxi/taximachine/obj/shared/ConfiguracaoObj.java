/*
 * Loads the stored server registration through SharedObj. registroServidor starts non-null, so
 * getRegistroServidor().getToken() can be called even when nothing is stored; it then returns
 * null.
 */
package br.com.mimedex.taxi.taximachine.obj.shared;

import android.content.Context;

import java.io.Serializable;

public class ConfiguracaoObj implements Serializable {
	private RegistroServidor registroServidor = new RegistroServidor();

	public static ConfiguracaoObj carregar(Context ctx) {
		return SharedObj.carregar(ctx, ConfiguracaoObj.class);
	}

	public RegistroServidor getRegistroServidor() {
		return registroServidor;
	}

	public static class RegistroServidor implements Serializable {
		private String token;

		public String getToken() {
			return token;
		}
	}
}
