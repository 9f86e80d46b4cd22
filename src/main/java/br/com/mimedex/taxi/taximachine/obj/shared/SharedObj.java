/*
 * Each carregar call has Gson build a new object from the stored JSON, so changing one loaded
 * object is not seen by later loads. The key is the class's simple name, so renaming a stored
 * class loses what was saved under the old name.
 */
package br.com.mimedex.taxi.taximachine.obj.shared;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The driver's setup objects are kept as JSON in these preferences, one key per class (its simple
 * name), by the parts of the app that log in and take rides. Nothing stored loads empty values.
 */
public final class SharedObj {
	public static final String PREFERENCIAS = "TAXI_SETUP";

	private SharedObj() {
	}

	static <T> T carregar(Context ctx, Class<T> tipo) {
		String json = ctx.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).getString(tipo.getSimpleName(), "{}");
		return new Gson().fromJson(json, tipo);
	}
}
