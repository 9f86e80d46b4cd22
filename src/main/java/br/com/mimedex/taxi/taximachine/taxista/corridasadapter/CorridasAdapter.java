/*
 * Base list adapter for the driver's ride lists: one row shows address, note, payment and
 * observation lines on a background that can be highlighted. Subclasses fill the protected fields
 * from the ride at a position and then call getView here, which renders those fields. The fields
 * are therefore per-row scratch state that must be set before each base call. createAdapter picks
 * the subclass from the runtime type of the data array.
 */
package br.com.mimedex.taxi.taximachine.taxista.corridasadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasDisponiveisObj;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasPendentesObj;
import br.com.mimedex.taxi.taximachine.obj.json.CorridasProgramadasObj;
import br.com.mimedex.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.mimedex.taxi.taximachine.util.Util;

import java.io.Serializable;

public abstract class CorridasAdapter extends BaseAdapter{
	/**
	 * Per-row values written by subclasses just before calling getView; they keep their value
	 * between rows, so each subclass must overwrite every one it relies on.
	 */
	protected String bairro = "";
	protected String cidade = "";
	protected String endereco = "";
	protected String nota = "";
	protected String pagamento = "";
	protected String obs = "";
	/**
	 * Loaded once in the constructor; rows hide a city equal to it, ignoring case.
	 */
	protected String nome_cidade_bandeira = "";
	
	protected boolean alerta = false;
	
	protected LayoutInflater mInflater;
	
	public CorridasAdapter(Context context){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		nome_cidade_bandeira = ConfiguracaoTaxistaSetupObj.carregar(context).getNomeCidadeBandeira();
	}
	
	/**
	 * Any value that is neither an available-ride nor a pending-ride array falls to the
	 * scheduled-ride cast, which throws ClassCastException for other types; null also lands there,
	 * since instanceof is false for null.
	 */
	static public CorridasAdapter createAdapter(Context context, Serializable corridasAllObj){
		if (corridasAllObj instanceof CorridasDisponiveisObj.CorridaJson[])
			return new CorridasDisponiveisAdapter(context, (CorridasDisponiveisObj.CorridaJson[]) corridasAllObj);
		else if (corridasAllObj instanceof CorridasPendentesObj.CorridaPendenteJson[])
			return new CorridasPendentesAdapter(context, (CorridasPendentesObj.CorridaPendenteJson[]) corridasAllObj);
		else 
			return new CorridasProgramadasAdapter(context, (CorridasProgramadasObj.CorridaProgramadaJson[]) corridasAllObj);
	}
	
	/**
	 * These defaults describe an empty list; each subclass overrides them with its own array.
	 */
	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Subclasses may inflate a different layout, which must still hold the view ids looked up
	 * below.
	 */
	protected View getRowView(ViewGroup parent){
		return mInflater.inflate(R.layout.corrida_taxista_row, parent,false);
	}
	
	/**
	 * Rows are recycled, so each view is explicitly set visible or hidden rather than relying on
	 * the layout's defaults.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) 
			convertView = getRowView(parent);
		
		TextView txt = (TextView)convertView.findViewById(R.id.txtEndereco);
		// For example, endereco "Rua A, 10", bairro "Centro" and cidade "Campinas" with a
		// different flag city give "Rua A, 10, Centro - Campinas".
		String enderecoTemp = endereco;
		if (!Util.ehVazio(bairro))
			enderecoTemp += ", " + bairro;
		// A cidade só aparece quando difere da cidade da bandeira
		if (!Util.ehVazio(cidade) && !cidade.equalsIgnoreCase(nome_cidade_bandeira))
			enderecoTemp += " - " + cidade;
		txt.setText(enderecoTemp);
		
		txt = (TextView)convertView.findViewById(R.id.txtNota);
		txt.setText(nota);
		if (Util.ehVazio(nota)){
			txt.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgNota).setVisibility(View.GONE);
		}
		else{
			txt.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgNota).setVisibility(View.VISIBLE);
		}
		
		txt = (TextView)convertView.findViewById(R.id.txtPagamento);
		// The text is replaced only when there is a payment line; otherwise the view is hidden
		// with its old text.
		if (!Util.ehVazio(pagamento))
			txt.setText(pagamento);
		txt.setVisibility(Util.ehVazio(pagamento) ? View.GONE : View.VISIBLE);
		convertView.findViewById(R.id.imgPagamento).setVisibility(Util.ehVazio(pagamento) ? View.GONE : View.VISIBLE);

		txt = (TextView)convertView.findViewById(R.id.txtObs);
		txt.setText(obs);
		if (Util.ehVazio(obs)){
			txt.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgobs).setVisibility(View.GONE);
		}
		else{
			txt.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgobs).setVisibility(View.VISIBLE);
		}
		
		// The alert flag switches the row to the yellow background.
		convertView.findViewById(R.id.layCorridaTaxistaRow).setBackgroundResource(alerta ? R.drawable.racelistboxyellowxml : R.drawable.racelistboxxml);
		
		return convertView;
	}

}
