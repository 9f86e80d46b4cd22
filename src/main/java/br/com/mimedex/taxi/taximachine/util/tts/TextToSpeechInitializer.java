/*
 * Building the initializer starts the engine right away, and the result arrives later in onInit.
 * Success goes on to the locale check, while any other status shuts the engine down and reports
 * failure. The locale check sets the language and hands the engine to the listener, or else shuts
 * it down and reports missing data or no support. installLanguageData lets a caller act on the
 * missing-data outcome.
 */
package br.com.mimedex.taxi.taximachine.util.tts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Creates a TextToSpeech engine and reports through the listener whether it can be used with the
 * requested locale. An engine that cannot be used is shut down.
 */
public class TextToSpeechInitializer {
  private TextToSpeechStartupListener callback;
  private TextToSpeech tts;
  private Context context;
  private Handler handler = null;


  public TextToSpeechInitializer(Context context, Locale locale, String engine,
                                 TextToSpeechStartupListener callback){
    this.callback = callback;
    this.context  =  context;

    createTextToSpeech( locale, engine );
  }

  private void  createTextToSpeech (final Locale locale, final String pEngine){
    // The named engine is requested only on Ice Cream Sandwich or later and only when one is
    // given; otherwise the platform default engine is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && pEngine != null)
      tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

        @Override
        public void onInit(int status) {
          if (status == TextToSpeech.SUCCESS)
            setTextToSpeechSettings(locale);
          else {
            if (tts != null) // null when the constructor itself failed, having bound nothing
              tts.shutdown();
            callback.onFailedToInit();
          }
        }

      }, pEngine);

    else
      tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

        @Override
        public void onInit(int status) {
          if (status == TextToSpeech.SUCCESS)
            setTextToSpeechSettings(locale);
          else {
            if (tts != null)
              tts.shutdown();
            callback.onFailedToInit();
          }
        }

      });   }

  private void setTextToSpeechSettings(Locale locale){
    // A null locale falls back to the device default.
    if (locale == null)
      locale = Locale.getDefault();

    // The country and variant levels count as usable, not just the plain language match.
    switch (tts.isLanguageAvailable(locale)) {
      case TextToSpeech.LANG_AVAILABLE:
      case TextToSpeech.LANG_COUNTRY_AVAILABLE:
      case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
        tts.setLanguage(locale);
        callback.onSuccessfulInit(tts);
        break;
      // Missing data shuts the engine down, so a new initializer is needed after
      // installLanguageData.
      case TextToSpeech.LANG_MISSING_DATA:
        tts.shutdown();
        callback.onRequireLanguageData();
        break;
      case TextToSpeech.LANG_NOT_SUPPORTED:
        tts.shutdown();
        callback.onLanguageNotSupported();
        break;
    }
  }

  public void setOnUtteranceCompleted(final TextToSpeech.OnUtteranceCompletedListener listener){
    // Needs the engine from the constructor and takes effect only while it has not been shut down.
    tts.setOnUtteranceCompletedListener(listener);
  }

  /**
   * Opens the platform activity for installing voice data, using the Context given at
   * construction.
   */
  public void installLanguageData(){
    Intent installIntent = new Intent();
    installIntent.setAction(
            TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
    context.startActivity(installIntent);
  }

}
