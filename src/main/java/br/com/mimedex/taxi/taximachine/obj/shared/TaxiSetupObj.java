/*
 * Loads the stored driver login through SharedObj; login is null when the stored JSON lacks it.
 */
package br.com.mimedex.taxi.taximachine.obj.shared;

import android.content.Context;

import java.io.Serializable;

public class TaxiSetupObj implements Serializable {
	private String login;

	public static TaxiSetupObj carregar(Context ctx) {
		return SharedObj.carregar(ctx, TaxiSetupObj.class);
	}

	public String getLogin() {
		return login;
	}
}
