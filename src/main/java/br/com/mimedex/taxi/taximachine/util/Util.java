/*
 * Static helpers for the driver screens: blank checks, alert dialogs, the payment and date texts
 * of ride rows, and text files in the app's private storage. The GPX helpers append to one file
 * per ride id and need the order start, add points, end. The start writes the header only if the
 * file is missing, and the end appends the closing tags only if the file exists.
 */
package br.com.mimedex.taxi.taximachine.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.gps.GPSDataObj;
import br.com.mimedex.taxi.taximachine.servico.core.ICallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {

	/**
	 * True for null, empty or whitespace-only text such as "  ".
	 */
	public static boolean ehVazio(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static String getSafeString(String s) {
		return s == null ? "" : s;
	}

	public static void showMessageAviso(Context context, int msgId) {
		showMessageAviso(context, context.getString(msgId));
	}

	public static void showMessageAviso(Context context, String msg) {
		// Uses the warning title and the alert icon; the OK button has no listener and only closes
		// the dialog.
		criarMensagem(context, R.string.aviso, android.R.drawable.ic_dialog_alert, msg).show();
	}

	/**
	 * The callback is called, with no error and no answer, when the dialog is dismissed.
	 */
	public static void showMessage(Context context, int tituloId, int iconeId, int msgId, final ICallback callback) {
		AlertDialog dialog = criarMensagem(context, tituloId, iconeId, context.getString(msgId));
		// Dismiss fires for the OK button, a back press or any other close, so the callback runs
		// for each of them.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				callback.callback(null, null);
			}
		});
		dialog.show();
	}

	private static AlertDialog criarMensagem(Context context, int tituloId, int iconeId, String msg) {
		return new AlertDialog.Builder(context).setTitle(tituloId).setIcon(iconeId).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	/**
	 * A ride's payment line: the payment type, the company and the discount, those that there are.
	 */
	public static String formatTipoPagamento(String tipo, String nomeEmpresa, Integer percDesconto, Context context) {
		StringBuilder sb = new StringBuilder();
		// Tipo D with discount 10 and no company gives the cash text, " - " and the discount text,
		// as in "Dinheiro - 10% de desconto"; an unknown code such as PIX is shown as it is.
		if (!ehVazio(tipo)) {
			if ("D".equals(tipo))
				sb.append(context.getString(R.string.pagamento_dinheiro));
			else if ("C".equals(tipo))
				sb.append(context.getString(R.string.pagamento_cartao));
			else if ("V".equals(tipo))
				sb.append(context.getString(R.string.pagamento_voucher));
			else
				sb.append(tipo);
		}
		// The separator is added only after earlier text, so the line never starts with " - ".
		if (!ehVazio(nomeEmpresa))
			sb.append(sb.length() > 0 ? " - " : "").append(nomeEmpresa);
		// Null, zero and negative discounts are left out; the resource formats the number into its
		// text.
		if (percDesconto != null && percDesconto.intValue() > 0)
			sb.append(sb.length() > 0 ? " - " : "").append(context.getString(R.string.desconto, percDesconto));
		return sb.toString();
	}

	/**
	 * The server's yyyy-MM-dd as dd/MM/yyyy; anything else as it came.
	 */
	public static String getDataFormatada(String data) {
		// The pattern must match the whole string, so a value with a time after the date comes
		// back unchanged; digits are not checked as a date, and 1234-56-78 becomes 78/56/1234.
		if (data == null || !data.matches("\\d{4}-\\d{2}-\\d{2}"))
			return data;
		return data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4);
	}

	private static String nomeArquivoGPX(String idCorrida) {
		return "trajeto_" + idCorrida + ".gpx";
	}

	/**
	 * Starts the ride's GPX file unless it is there already, so that both phases of a ride share it.
	 */
	public static void iniciarArquivoGPX(Context ctx, String idCorrida) {
		if (ctx.getFileStreamPath(nomeArquivoGPX(idCorrida)).exists())
			return;
		// The header leaves trk and trkseg open for the points, and encerrarArquivoGPX closes
		// them.
		appendToFile(ctx, nomeArquivoGPX(idCorrida), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<gpx version=\"1.1\" creator=\"taxista\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<trk><trkseg>\n");
	}

	public static void addPosicaoNoArquivoGPX(Context ctx, String idCorrida, int tipo, GPSDataObj gps) {
		// UTC is set so that the literal Z in the pattern is true.
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Locale.US keeps the dot as the decimal sign. tipo goes into each point's type element,
		// and the tests count 1 there for the accepted phase and 2 for the ride under way.
		appendToFile(ctx, nomeArquivoGPX(idCorrida), String.format(Locale.US,
				"<trkpt lat=\"%.6f\" lon=\"%.6f\"><time>%s</time><type>%d</type></trkpt>\n",
				gps.getLatitude(), gps.getLongitude(), iso.format(new Date(gps.getTime())), tipo));
	}

	public static void encerrarArquivoGPX(Context ctx, String idCorrida) {
		// Without a file nothing is written; a second call appends the closing tags a second time.
		if (ctx.getFileStreamPath(nomeArquivoGPX(idCorrida)).exists())
			appendToFile(ctx, nomeArquivoGPX(idCorrida), "</trkseg></trk>\n</gpx>\n");
	}

	public static void appendToFile(Context ctx, String nome, String texto) {
		// MODE_APPEND creates a missing file and otherwise writes at its end; a failure is only
		// logged, so callers never learn of it.
		try (OutputStream out = ctx.openFileOutput(nome, Context.MODE_APPEND)) {
			out.write(texto.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e("Util", "Falha ao gravar " + nome, e);
		}
	}

	/**
	 * The text of a file in the app's files; empty when there is none.
	 */
	public static String readFromFile(String nome, Context ctx) {
		if (!ctx.getFileStreamPath(nome).exists())
			return "";
		try (InputStream in = ctx.openFileInput(nome)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; )
				out.write(buf, 0, n);
			// The bytes are gathered first and decoded once, so a UTF-8 character split across two
			// reads stays whole.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A read error also gives an empty string, so callers cannot tell it from a missing
			// file.
			Log.e("Util", "Falha ao ler " + nome, e);
			return "";
		}
	}
}
