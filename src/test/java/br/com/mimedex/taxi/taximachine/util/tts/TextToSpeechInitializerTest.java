/*
 * Drives TextToSpeechInitializer through each engine outcome under Robolectric and checks which
 * listener callback fires. ShadowIdioma replaces the engine's language check with a static answer.
 * iniciar sets that answer, builds the initializer, takes the newest TextToSpeech shadow and fires
 * its init listener with the chosen status. The listener appends one word per callback to
 * chamadas, so a single string records every outcome in call order.
 */
package br.com.mimedex.taxi.taximachine.util.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToSpeechInitializerTest.ShadowIdioma.class)
public class TextToSpeechInitializerTest {

	/** Lets the test choose the engine's answer to the language check. */
	@Implements(TextToSpeech.class)
	public static class ShadowIdioma extends ShadowTextToSpeech {
		/**
		 * Static because Robolectric creates the shadow instances itself; iniciar sets it before
		 * each initializer is built.
		 */
		static int disponibilidade;

		@Implementation
		protected int isLanguageAvailable(Locale locale) {
			return disponibilidade;
		}
	}

	private final StringBuilder chamadas = new StringBuilder();
	private TextToSpeech ttsRecebido;

	private final TextToSpeechStartupListener listener = new TextToSpeechStartupListener() {
		public void onSuccessfulInit(TextToSpeech tts) { chamadas.append("sucesso "); ttsRecebido = tts; }
		public void onFailedToInit() { chamadas.append("falha "); }
		public void onLanguageNotSupported() { chamadas.append("naoSuportado "); }
		public void onRequireLanguageData() { chamadas.append("faltaDados "); }
	};

	private TextToSpeechInitializer iniciar(Context context, String engine, int status, int disponibilidade) {
		ShadowIdioma.disponibilidade = disponibilidade;
		TextToSpeechInitializer init = new TextToSpeechInitializer(context,
				new Locale("pt", "BR"), engine, listener);
		// The latest TextToSpeech built is taken to be the one the initializer's constructor
		// created.
		ShadowTextToSpeech shadow = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Plays the engine finishing start-up; status chooses the success or error path.
		shadow.getOnInitListener().onInit(status);
		return init;
	}

	@Test
	public void cadaRespostaDoMotorChegaAoMetodoCerto() {
		Context app = RuntimeEnvironment.getApplication();
		iniciar(app, null, TextToSpeech.SUCCESS, TextToSpeech.LANG_COUNTRY_AVAILABLE);
		ShadowTextToSpeech shadow = Shadow.extract(ttsRecebido);
		// On success the requested pt-BR locale must already be applied to the engine handed to
		// the listener.
		assertEquals(new Locale("pt", "BR"), shadow.getCurrentLanguage());
		assertSame(ShadowTextToSpeech.getLastTextToSpeechInstance(), ttsRecebido);

		iniciar(app, "com.motor.voz", TextToSpeech.ERROR, TextToSpeech.LANG_AVAILABLE);
		iniciar(app, "com.motor.voz", TextToSpeech.SUCCESS, TextToSpeech.LANG_MISSING_DATA);
		iniciar(app, null, TextToSpeech.SUCCESS, TextToSpeech.LANG_NOT_SUPPORTED);
		// ERROR gives falha even though the language is available, so the status decides before
		// availability does.
		assertEquals("sucesso falha faltaDados naoSuportado ", chamadas.toString());
	}

	@Test
	public void installLanguageDataPedeAInstalacaoDosDados() {
		// A screen sets up the voice, so the context is an activity.
		Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
		iniciar(tela, null, TextToSpeech.SUCCESS, TextToSpeech.LANG_MISSING_DATA).installLanguageData();
		// The activity shadow records the started intent, whose action must be the engine's
		// install-data action.
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(tela).getNextStartedActivity().getAction());
	}
}
