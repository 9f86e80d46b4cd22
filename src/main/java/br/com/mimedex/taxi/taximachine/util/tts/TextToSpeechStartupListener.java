/*
 * Callbacks through which TextToSpeechInitializer reports one startup outcome: ready, failed,
 * unsupported locale, or missing language data.
 */
package br.com.mimedex.taxi.taximachine.util.tts;

import android.speech.tts.TextToSpeech;

public abstract interface TextToSpeechStartupListener
{
  public abstract void onSuccessfulInit(TextToSpeech tts);

  public abstract void onFailedToInit();

  public abstract void onLanguageNotSupported();

  public abstract void onRequireLanguageData();
}
