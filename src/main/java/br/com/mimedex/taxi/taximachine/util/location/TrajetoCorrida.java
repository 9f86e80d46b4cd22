/*
 * addPosition runs a one-dimensional Kalman step on each fix, keeps the estimate in memory and
 * appends the raw and smoothed coordinates to a text log named after the ride. The smoothed points
 * come back as map points or as an encoded polyline. clear deletes the log and empties the list,
 * so the next fix starts the filter again.
 */
package br.com.mimedex.taxi.taximachine.util.location;

import android.content.Context;

import br.com.mimedex.taxi.taximachine.gps.GPSDataObj;
import br.com.mimedex.taxi.taximachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.mimedex.taxi.taximachine.util.Util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The path of one ride in one phase, smoothed by a Kalman filter, with a log file in the app's files.
 */
public class TrajetoCorrida {
  public static final String TXM_FILE_LOG_PREFIX = "trajeto_log_";
  // How fast the position may drift between points, in metres per second.
  private static final double VELOCIDADE_MS = 3;

  public boolean finalizado = false;

  private final String id_corrida;
  private final StatusSolicitacaoEnum status;
  private final Context ctx;
  private final ArrayList<GPSDataObj> trajetoKalman = new ArrayList<GPSDataObj>();
  // The estimate's variance, in square metres.
  private double variancia;

  public TrajetoCorrida(String id_corrida, StatusSolicitacaoEnum status, Context ctx) {
    this.id_corrida = id_corrida;
    this.status = status;
    this.ctx = ctx;
  }

  public String getId_corrida() {
    return id_corrida;
  }

  public void addPosition(GPSDataObj gps) {
    // The measurement noise is the accuracy squared: an accuracy of 10 m gives 100 m².
    double ruido = gps.getAccuracy() * gps.getAccuracy();
    GPSDataObj ultimo = getLastKalmanPosition();
    GPSDataObj estimado;
    // The first fix, including the first after clear, is kept as it is and sets the variance to
    // its own noise.
    if (ultimo == null) {
      variancia = ruido;
      estimado = gps;
    } else {
      double segundos = (gps.getTime() - ultimo.getTime()) / 1000.0;
      // Elapsed time adds drift variance: 10 s adds 10 × 3² = 90. A fix with the same or an
      // earlier time adds nothing.
      if (segundos > 0)
        variancia += segundos * VELOCIDADE_MS * VELOCIDADE_MS;
      // The gain lies between 0 and 1. Variance 190 and noise 100 give 190/290 ≈ 0.655, so the
      // estimate moves 65.5% toward the fix and the variance drops to 100/290 × 190 ≈ 65.5. Zero
      // noise gives gain 1, and the fix is taken whole.
      double ganho = variancia / (variancia + ruido);
      variancia = (1 - ganho) * variancia;
      // Latitude and longitude are blended separately, in degrees, with the same gain; the
      // accuracy holds the standard deviation in metres.
      estimado = new GPSDataObj(
          ultimo.getLatitude() + ganho * (gps.getLatitude() - ultimo.getLatitude()),
          ultimo.getLongitude() + ganho * (gps.getLongitude() - ultimo.getLongitude()),
          (float) Math.sqrt(variancia), gps.getTime());
    }
    trajetoKalman.add(estimado);
    // Fields: status code, time, raw latitude, raw longitude, accuracy, smoothed latitude,
    // smoothed longitude. A first fix gives, for example,
    // A;1000;-22.900000;-47.060000;10.0;-22.900000;-47.060000.
    Util.appendToFile(ctx, TXM_FILE_LOG_PREFIX + id_corrida + ".txt", String.format(Locale.US,
        "%s;%d;%.6f;%.6f;%.1f;%.6f;%.6f\n", status.getData(), gps.getTime(), gps.getLatitude(),
        gps.getLongitude(), gps.getAccuracy(), estimado.getLatitude(), estimado.getLongitude()));
  }

  public ArrayList<LatLng> obterTrajetoKalman() {
    // A new list on each call, so callers may change it without touching the path.
    ArrayList<LatLng> pontos = new ArrayList<LatLng>();
    for (GPSDataObj gps : trajetoKalman)
      pontos.add(new LatLng(gps.getLatitude(), gps.getLongitude()));
    return pontos;
  }

  /**
   * The smoothed points in the encoded polyline format, precision 1e5.
   */
  public String getEncodedPolyline() {
    StringBuilder sb = new StringBuilder();
    // Each point is coded as its change from the previous one, starting from 0,0, so the first
    // point is coded whole.
    long latAnterior = 0, lngAnterior = 0;
    for (LatLng ponto : obterTrajetoKalman()) {
      // Rounding to units of 1e-5 degrees: 38.5 becomes 3850000.
      long lat = Math.round(ponto.latitude * 1e5);
      long lng = Math.round(ponto.longitude * 1e5);
      codificar(lat - latAnterior, sb);
      codificar(lng - lngAnterior, sb);
      latAnterior = lat;
      lngAnterior = lng;
    }
    return sb.toString();
  }

  private static void codificar(long valor, StringBuilder sb) {
    // Shifting left frees the low bit for the sign, and negative values are inverted: -1 becomes 1
    // and 1 becomes 2, so small changes stay short.
    valor = valor < 0 ? ~(valor << 1) : valor << 1;
    // Five bits at a time from the low end: 0x20 marks that more chunks follow, and 63 moves each
    // chunk into printable ASCII. For example, 17 shifts to 34 and gives the chunk 2 with the
    // flag, then 1, which are the characters a and @.
    while (valor >= 0x20) {
      sb.append((char) ((0x20 | (valor & 0x1f)) + 63));
      valor >>= 5;
    }
    sb.append((char) (valor + 63));
  }

  public GPSDataObj getLastKalmanPosition() {
    // Null before the first fix and after clear, which addPosition reads as the start of a new
    // filter.
    return trajetoKalman.isEmpty() ? null : trajetoKalman.get(trajetoKalman.size() - 1);
  }

  public void clear() {
    // Only the log file is deleted; the variance stays as it is until the next first fix resets
    // it.
    ctx.deleteFile(TXM_FILE_LOG_PREFIX + id_corrida + ".txt");
    trajetoKalman.clear();
  }
}
