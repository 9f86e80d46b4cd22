/*
 * enviar shows a progress dialog that cannot be cancelled and starts a new thread. That thread
 * builds a URL-encoded form from the TrocarSenhaObj, posts it and reads the reply as a DefaultObj.
 * The dismissal is posted to the UI thread, but the callback runs on the worker thread, so a
 * callback that touches views must switch threads itself.
 */
package br.com.mimedex.taxi.taximachine.servico;

import android.app.Activity;
import android.app.ProgressDialog;

import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.obj.DefaultObj;
import br.com.mimedex.taxi.taximachine.obj.json.TrocarSenhaObj;
import br.com.mimedex.taxi.taximachine.servico.core.ICallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a password change to the server on a background thread and hands its answer to the callback.
 */
public class TrocarSenhaService {
	private final Activity activity;
	private final ICallback callback;
	private ProgressDialog progress;

	public TrocarSenhaService(Activity activity, ICallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void enviar(final TrocarSenhaObj obj) {
		progress = ProgressDialog.show(activity, null, activity.getString(R.string.aguarde), true);
		// url_servidor is joined to the path directly, with no separator added.
		final String url = activity.getString(R.string.url_servidor) + "trocarSenha";
		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultObj resposta = null;
				String msgErro;
				try {
					// The form's fields are named like the object's fields.
					StringBuilder form = new StringBuilder();
					// The keys come out in field order and only non-null values appear: with login
					// "a b" and senha "x&y" set, the body is login=a+b&senha=x%26y.
					for (Map.Entry<String, JsonElement> campo : new Gson().toJsonTree(obj).getAsJsonObject().entrySet()) {
						if (form.length() > 0)
							form.append('&');
						form.append(campo.getKey()).append('=').append(URLEncoder.encode(campo.getValue().getAsString(), "UTF-8"));
					}
					// With doOutput set, writing the body makes HttpURLConnection send a POST.
					HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
					con.setDoOutput(true);
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = con.getOutputStream()) {
						out.write(form.toString().getBytes("UTF-8"));
					}
					// getInputStream throws for an HTTP error status, so such answers reach the
					// catch below.
					try (Reader in = new InputStreamReader(con.getInputStream(), "UTF-8")) {
						resposta = new Gson().fromJson(in, DefaultObj.class);
					}
					// An empty body makes Gson return null, and the call here then throws into the
					// catch.
					msgErro = resposta.isSuccess() ? null : resposta.getMessage();
				} catch (Exception e) {
					// resposta is still null whenever this runs, so the callback gets the generic
					// message and no answer.
					msgErro = activity.getString(R.string.erro_conexao);
				}
				// The dismissal is only posted, so it may run after the callback below has
				// started.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
					}
				});
				callback.callback(msgErro, resposta);
			}
		}).start();
	}

	/**
	 * Does nothing when no dialog was shown or it is already closed.
	 */
	public void hideProgress() {
		if (progress != null && progress.isShowing())
			progress.dismiss();
	}
}
