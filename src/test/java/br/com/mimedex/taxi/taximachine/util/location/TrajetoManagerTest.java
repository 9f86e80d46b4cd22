/*
 * Checks TrajetoManager against the stored current ride, and TrajetoCorrida's filter and encoding
 * directly. The first test takes one ride through its accepted phase, the
 * TAXI_MARCA_PASSAGEIRO_ENTROU registration that starts the phase under way, the cleanup and a
 * load with no ride. The second traces the Kalman numbers and checks the polyline coder against
 * known strings.
 */
package br.com.mimedex.taxi.taximachine.util.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import br.com.mimedex.taxi.taximachine.gps.GPSDataObj;
import br.com.mimedex.taxi.taximachine.obj.enumerator.RegistroCorridaEnum;
import br.com.mimedex.taxi.taximachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.mimedex.taxi.taximachine.obj.shared.SharedObj;
import br.com.mimedex.taxi.taximachine.obj.shared.SolicitacaoSetupObj;
import br.com.mimedex.taxi.taximachine.util.Util;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrajetoManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Stores the current ride as the rest of the app does, and loads it. */
	private void guardarCorrida(String json) {
		app.getSharedPreferences(SharedObj.PREFERENCIAS, 0).edit().putString("SolicitacaoSetupObj", json).commit();
		// carregar copies the new ride into the shared instance, so holders taken earlier see it.
		SolicitacaoSetupObj.carregar(app);
	}

	private int contar(String texto, String trecho) {
		// split with limit -1 keeps trailing empty parts, so the number of pieces minus one is the
		// number of matches; trecho is used as a regular expression.
		return texto.split(trecho, -1).length - 1;
	}

	@Test
	public void gravaOTrajetoDeCadaFaseDaCorridaAtual() {
		// Status A with no registration: the points go to the accepted path and are typed 1 in the
		// GPX.
		guardarCorrida("{solicitacaoID:'77',solicitacao:{statusSolicitacao:{status:'A'}}}");
		TrajetoManager manager = TrajetoManager.getInstance(app);
		manager.addPosition(new GPSDataObj(-22.9, -47.06, 10, 1000));
		manager.addPosition(new GPSDataObj(-22.901, -47.061, 10, 6000));
		assertEquals(2, manager.getTrajetoAceito().obterTrajetoKalman().size());
		assertEquals(2, contar(Util.readFromFile("trajeto_77.gpx", app), "<type>1</type>"));

		// The same ride with the registration code: later points go to the path under way and are
		// typed 2.
		guardarCorrida("{solicitacaoID:'77',registroCorrida:{registro:'"
				+ RegistroCorridaEnum.TAXI_MARCA_PASSAGEIRO_ENTROU.getData() + "'},solicitacao:{statusSolicitacao:{status:'A'}}}");
		manager.addPosition(new GPSDataObj(-22.902, -47.062, 10, 11000));
		manager.addPosition(new GPSDataObj(-22.903, -47.063, 10, 16000));
		assertEquals(2, contar(Util.readFromFile("trajeto_77.gpx", app), "<type>2</type>"));
		List<LatLng> emAndamento = manager.obterTrajetoKalman();
		assertEquals(2, emAndamento.size());
		// A phase's first point is not smoothed, so it stays exactly as given.
		assertEquals(-22.902, emAndamento.get(0).latitude, 1e-9);
		// Variance 100 plus 5 s × 9 is 145, and the gain is 145/245 ≈ 0.5918, so -22.902 moves by
		// 0.5918 × -0.001 to -22.9025918.
		assertEquals(-22.9025918, manager.getCurrentKalmanLocation().getLatitude(), 1e-7);
		// The first point, -22.902, is -2290200 units from zero, and the next step is -59 in both
		// axes, which codes as tB.
		assertEquals("n`xjCnxf~GtBtB", manager.getTrajetoCodificado(StatusSolicitacaoEnum.EM_ANDAMENTO));
		// The leading newline lets every log line, the first included, be counted by its start.
		String log = "\n" + manager.getLogCorrida("77");
		assertEquals(2, contar(log, "\nA;"));
		assertEquals(2, contar(log, "\nE;"));

		// Cleanup closes the GPX track, deletes the log and removes the stored history key.
		manager.limparTrajeto("77");
		assertTrue(Util.readFromFile("trajeto_77.gpx", app).endsWith("</gpx>\n"));
		assertEquals("", manager.getLogCorrida("77"));
		assertFalse(app.getSharedPreferences(TrajetoManager.TRAJETO_MANAGER_PREF, 0).contains(TrajetoManager.TRAJETO_HISTORICO));

		// With no stored ride, a fix records nothing: no path and no new GPX point.
		guardarCorrida("{}");
		manager.addPosition(new GPSDataObj(-22.904, -47.064, 10, 21000));
		assertNull(manager.obterTrajetoKalman());
		assertEquals(2, contar(Util.readFromFile("trajeto_77.gpx", app), "<type>2</type>"));
	}

	@Test
	public void suavizaECodificaOsPontos() {
		TrajetoCorrida trajeto = new TrajetoCorrida("9", StatusSolicitacaoEnum.ACEITO, app);
		trajeto.addPosition(new GPSDataObj(0, 0, 10, 0));
		trajeto.addPosition(new GPSDataObj(0.001, 0, 10, 10000));
		// Variance 10² + 10 s × 3² = 190, gain 190 / (190 + 10²).
		assertEquals(0.001 * 190 / 290, trajeto.getLastKalmanPosition().getLatitude(), 1e-12);
		// The accuracy is the square root of the new variance, 100 × 190 / 290 ≈ 65.5 m².
		assertEquals(Math.sqrt(100 * 190 / 290.0), trajeto.getLastKalmanPosition().getAccuracy(), 1e-4);
		// Latitude 0.000655 rounds to 66 units, coded cC; the zero deltas code as ?.
		assertEquals("??cC?", trajeto.getEncodedPolyline());

		// With no noise the points are kept as they are: the format's documented example.
		trajeto.clear();
		trajeto.addPosition(new GPSDataObj(38.5, -120.2, 0, 0));
		trajeto.addPosition(new GPSDataObj(40.7, -120.95, 0, 1000));
		trajeto.addPosition(new GPSDataObj(43.252, -126.453, 0, 2000));
		assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", trajeto.getEncodedPolyline());
	}
}
