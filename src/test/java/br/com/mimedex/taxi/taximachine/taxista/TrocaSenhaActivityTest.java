/*
 * Drives the password screen against a local HTTP server started on the port of the app's server
 * URL, with one account matching the login and token stored in the preferences before each test.
 * Each save waits for the progress dialog to go away and returns the latest alert, so every step
 * checks the message that was shown. The steps run in order and share server state: a password
 * changed in one step is the current one in the next. Stopping the server last tests the
 * connection error.
 */
package br.com.mimedex.taxi.taximachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.obj.shared.SharedObj;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import servidor.ServidorTaxi;

@RunWith(RobolectricTestRunner.class)
public class TrocaSenhaActivityTest {
	private HttpServer servidor;

	@Before
	public void iniciarServidor() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The current password on the server starts as 1234; the preferences below hold the same
		// login and token as the server account.
		servidor = ServidorTaxi.iniciar(Uri.parse(app.getString(R.string.url_servidor)).getPort(), "joao:1234:tk1");
		app.getSharedPreferences(SharedObj.PREFERENCIAS, 0).edit()
				.putString("TaxiSetupObj", "{\"login\":\"joao\"}")
				.putString("ConfiguracaoObj", "{\"registroServidor\":{\"token\":\"tk1\"}}").commit();
	}

	@After
	public void pararServidor() {
		// Runs after every test, which frees the port for the next server.
		servidor.stop(0);
	}

	/** Fills the fields, saves and waits for the message that the screen shows. */
	private AlertDialog salvar(TrocaSenhaActivity tela, String atual, String nova, String repetir) throws Exception {
		((EditText) tela.findViewById(R.id.edtSenhaAtual)).setText(atual);
		((EditText) tela.findViewById(R.id.edtNovaSenha)).setText(nova);
		((EditText) tela.findViewById(R.id.edtRepetirSenha)).setText(repetir);
		tela.findViewById(R.id.btnSalvarSenha).performClick();
		// Polls for up to 250 × 20 ms, about five seconds, while the newest dialog is the progress
		// one. Idling the main looper lets the posted dismissal and the screen's answer run.
		for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails if any progress dialog is still open after the wait.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String mensagem(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void trocaASenhaNoServidorEMostraCadaResposta() throws Exception {
		TrocaSenhaActivity tela = Robolectric.buildActivity(TrocaSenhaActivity.class).setup().get();

		// An empty current password fails validation on the screen, and the next check shows that
		// no request started.
		assertEquals("Preencha todos os campos.", mensagem(salvar(tela, "", "nova", "nova")));
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse("nada é enviado", d instanceof ProgressDialog);
		assertEquals("A nova senha e a repetição não conferem.", mensagem(salvar(tela, "1234", "nova", "outra")));
		// A wrong current password reaches the server and comes back as its failure message.
		assertEquals("Senha atual incorreta.", mensagem(salvar(tela, "9999", "nova", "nova")));

		// Success changes the server's password to nova; the screen closes only after the message
		// is dismissed.
		AlertDialog alterada = salvar(tela, "1234", "nova", "nova");
		assertEquals("Senha alterada com sucesso.", mensagem(alterada));
		assertFalse(tela.isFinishing());
		alterada.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tela.isFinishing());

		// A new screen, since the old one is finishing; 1234 is no longer the password, so it is
		// rejected.
		tela = Robolectric.buildActivity(TrocaSenhaActivity.class).setup().get();
		assertEquals("Senha atual incorreta.", mensagem(salvar(tela, "1234", "outra", "outra")));

		// With the server stopped the connection fails and the service's generic message is shown.
		servidor.stop(0);
		assertEquals("Não foi possível falar com o servidor.", mensagem(salvar(tela, "nova", "outra", "outra")));
	}
}
