/*
 * Loads the driver's setup through SharedObj under the key ConfiguracaoTaxistaSetupObj;
 * nomeCidadeBandeira stays null until stored JSON holds it.
 */
package br.com.mimedex.taxi.taximachine.obj.shared;

import android.content.Context;

import java.io.Serializable;

public class ConfiguracaoTaxistaSetupObj implements Serializable {
	private String nomeCidadeBandeira;

	public static ConfiguracaoTaxistaSetupObj carregar(Context ctx) {
		return SharedObj.carregar(ctx, ConfiguracaoTaxistaSetupObj.class);
	}

	/**
	 * The city of the driver's fleet.
	 */
	public String getNomeCidadeBandeira() {
		return nomeCidadeBandeira;
	}
}
