/*
 * Declares an IntentService whose worker thread is labelled "TXM Trajeto".
 */
package br.com.mimedex.taxi.taximachine.util.location;

import android.app.IntentService;
import android.content.Intent;

public class TrajetoService extends IntentService {
  TrajetoCorrida trajetoCorrida;

  public TrajetoService() {
    super("TXM Trajeto");
  }

  @Override
  protected void onHandleIntent(Intent intent) {

  }
}
