/*
 * Builds adapters for available, pending and scheduled rides from JSON and checks each row's
 * visible texts and background. The address shows ", district" when there is one, even for the
 * pending ride in another city, and otherwise " - city". Rows are recycled by passing the previous
 * view back, so a field shown for one ride must be hidden again for a ride that lacks it.
 */
package br.com.mimedex.taxi.taximachine.taxista.corridasadapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.mimedex.taxi.taximachine.obj.shared.SharedObj;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CorridasAdapterTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final FrameLayout lista = new FrameLayout(app);

	private static String texto(View row, int id) {
		TextView txt = row.findViewById(id);
		// Null for a hidden view, so a null expectation means the row hides that field.
		return txt.getVisibility() == View.VISIBLE ? txt.getText().toString() : null;
	}

	private static int fundo(View row) {
		// The resource id that the row background came from, so backgrounds are compared by
		// drawable id.
		return shadowOf(row.findViewById(R.id.layCorridaTaxistaRow).getBackground()).getCreatedFromResId();
	}

	@Test
	public void desenhaAsLinhasDeCadaTipoDeCorrida() {
		// Stored under the key that ConfiguracaoTaxistaSetupObj.carregar reads.
		app.getSharedPreferences(SharedObj.PREFERENCIAS, 0).edit()
				.putString("ConfiguracaoTaxistaSetupObj", "{\"nomeCidadeBandeira\":\"Campinas\"}").commit();
		Gson gson = new Gson();

		// Gson's lenient reading of strings accepts the unquoted keys and single-quoted values.
		CorridasAdapter disponiveis = CorridasAdapter.createAdapter(app, gson.fromJson("["
				+ "{id:'1',endereco_partida:'Rua A 10',bairro_partida:'Centro',nome_cidade_partida:'campinas',tipo_pagamento:'D',perc_desconto:10},"
				+ "{id:'2',endereco_partida:'Av B 5',nome_cidade_partida:'Valinhos',aviso_taxista:'Portão azul',observacao:'Mala grande',"
				+ "tipo_pagamento:'PIX',nomeEmpresa:'Empresa Y',nome_bandeira_chamada:'Frota X'},"
				+ "{id:'3',endereco_partida:'Rua C'}]", CorridasDisponiveisObj.CorridaJson[].class));
		View row = disponiveis.getView(0, null, lista);
		assertEquals("Rua A 10, Centro", texto(row, R.id.txtEndereco));
		assertEquals(null, texto(row, R.id.txtNota));
		assertEquals(null, texto(row, R.id.txtObs));
		assertEquals("Dinheiro - 10% de desconto", texto(row, R.id.txtPagamento));
		assertEquals(R.drawable.racelistboxyellowxml, fundo(row));
		row = disponiveis.getView(1, row, lista);
		assertEquals("Av B 5 - Valinhos", texto(row, R.id.txtEndereco));
		assertEquals("Portão azul", texto(row, R.id.txtNota));
		assertEquals("Mala grande", texto(row, R.id.txtObs));
		assertEquals("PIX - Empresa Y", texto(row, R.id.txtPagamento));
		assertEquals(R.drawable.racelistboxyellowxml, fundo(row));
		row = disponiveis.getView(2, row, lista);
		// Ride 3 has no payment data, so the payment view used by ride 2 must now be hidden.
		assertEquals(null, texto(row, R.id.txtPagamento));
		assertEquals(R.drawable.racelistboxxml, fundo(row));

		CorridasAdapter pendentes = CorridasAdapter.createAdapter(app, gson.fromJson(
				"[{id:'4',endereco_partida:'Rua D',bairro_partida:'Vila',nome_cidade_partida:'Valinhos'}]",
				CorridasPendentesObj.CorridaPendenteJson[].class));
		assertEquals("Rua D, Vila", texto(pendentes.getView(0, null, lista), R.id.txtEndereco));

		// nome_bandeira_chamada is not a field of the scheduled type, so Gson drops it and ride 6
		// gets the plain background.
		CorridasAdapter programadas = CorridasAdapter.createAdapter(app, gson.fromJson("["
				+ "{id:'5',endereco_partida:'Rua E',data:'2026-12-24',hora:'08:30:00',antecedencia:'30',perc_desconto:5},"
				+ "{id:'6',endereco_partida:'Rua F',nome_bandeira_chamada:'Frota X'}]",
				CorridasProgramadasObj.CorridaProgramadaJson[].class));
		row = programadas.getView(0, null, lista);
		// The seconds of hora are dropped, and the minutes in brackets come from antecedencia.
		assertEquals("24/12/2026 - 08h30  (antec. 30 min)", texto(row, R.id.txtAgenda));
		assertEquals(R.drawable.racelistboxyellowxml, fundo(row));
		row = programadas.getView(1, row, lista);
		// Without data the agenda line is hidden on the recycled row.
		assertEquals(null, texto(row, R.id.txtAgenda));
		assertEquals(R.drawable.racelistboxxml, fundo(row));
	}
}
