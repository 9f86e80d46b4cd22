/*
 * Shows a password change form and sends the change to the server. On save it checks the three
 * fields locally. It then builds a request from the typed values plus the stored login and server
 * token and hands it to TrocarSenhaService. The service's callback is posted through a Handler
 * created in onCreate. A failed or empty reply shows the error text, and a success shows a
 * confirmation dialog whose dismissal closes the screen.
 */
package br.com.mimedex.taxi.taximachine.taxista;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mimedex.taxi.taximachine.BaseFragmentActivity;
import br.com.mimedex.taxi.taximachine.R;
import br.com.mimedex.taxi.taximachine.obj.DefaultObj;
import br.com.mimedex.taxi.taximachine.obj.json.TrocarSenhaObj;
import br.com.mimedex.taxi.taximachine.obj.shared.ConfiguracaoObj;
import br.com.mimedex.taxi.taximachine.obj.shared.TaxiSetupObj;
import br.com.mimedex.taxi.taximachine.servico.TrocarSenhaService;
import br.com.mimedex.taxi.taximachine.servico.core.ICallback;
import br.com.mimedex.taxi.taximachine.util.Util;

import java.io.Serializable;

public class TrocaSenhaActivity extends BaseFragmentActivity{

	private EditText edtSenhaAtual;
	private EditText edtRepetirSenha;
	private EditText edtNovaSenha;
	private TaxiSetupObj taxiObj;
	private ConfiguracaoObj configObj;
	private TrocarSenhaService trocarSenhaService;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Handler bound to the thread running onCreate; the service callback posts its UI work
		// through it.
		handler = new Handler();
		
		setContentView(R.layout.troca_senha);
		
		inicializarView();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		// The service exists only once a save has been attempted, hence the null check; its
		// progress indicator is hidden when the screen leaves the foreground.
		if (trocarSenhaService != null)
			trocarSenhaService.hideProgress();
	}
	
	private void inicializarView(){
		
		// Stored setup and configuration are read once here; trocarSenha later takes the login and
		// server token from them.
		taxiObj = TaxiSetupObj.carregar(this);
		configObj = ConfiguracaoObj.carregar(this);
		
		((Button) findViewById(R.id.btnContinueHeader)).setVisibility(View.GONE);
		
		Button btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
		btnBackHeader.setText(R.string.voltar);
		btnBackHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView)findViewById(R.id.txtHeader)).setText(R.string.troca_senha);
		((Button) findViewById(R.id.btnSalvarSenha)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validar())
					trocarSenha();
			}
		});
		
		edtSenhaAtual = (EditText) findViewById(R.id.edtSenhaAtual);
		edtRepetirSenha = (EditText) findViewById(R.id.edtRepetirSenha);
		edtNovaSenha = (EditText) findViewById(R.id.edtNovaSenha);
	}
	
	/**
	 * Returns true only if all three fields are non-empty and the new password equals the repeated
	 * one; the current password is not compared with anything here. Each failure shows its own
	 * warning, and the empty-field check comes first, so an empty repeat field reports missing
	 * fields rather than a mismatch.
	 */
	protected boolean validar(){
		String senhaAtual = edtSenhaAtual.getText().toString();
		String novaSenha = edtNovaSenha.getText().toString();
		String repetirSenha = edtRepetirSenha.getText().toString();
		
		if (Util.ehVazio(novaSenha) || Util.ehVazio(senhaAtual) || Util.ehVazio(repetirSenha)) {
			Util.showMessageAviso(this, R.string.camposObrigatorios);
			return false;
		} else if (!novaSenha.equals(repetirSenha)) {
			Util.showMessageAviso(this, R.string.senhasNaoBatem);
			return false;
		} else 
			return true;
	}
	
	protected void trocarSenha() {
		// A new service is created on each save, replacing the instance that onPause uses.
		trocarSenhaService = new TrocarSenhaService(this, new ICallback() {
			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				handler.post(new Runnable(){
					@Override
					public void run() {
						// A null reply or one whose success flag is false counts as failure; the
						// warning appears only if an error message came with it, so a failure
						// without text shows nothing.
						if (resposta == null || !((DefaultObj) resposta).isSuccess()) {
							if (!Util.ehVazio(msgErro))
								Util.showMessageAviso(TrocaSenhaActivity.this, msgErro);
						} else {
							// On success, closing the confirmation dialog finishes the activity.
							Util.showMessage(TrocaSenhaActivity.this, R.string.aviso, android.R.drawable.ic_dialog_info, 
									R.string.senhaAlterada, 
									new ICallback() {
										@Override
										public void callback(String msgErro, Serializable resposta) {
											finish();
										}
									});
						}
					}
				});
			}
		});
		
		TrocarSenhaObj obj = new TrocarSenhaObj();
		// user_id is filled from the server registration token.
		obj.setUser_id(configObj.getRegistroServidor().getToken());
		obj.setConfirmacao(edtRepetirSenha.getText().toString());
		obj.setLogin(taxiObj.getLogin());
		obj.setNova_senha(edtNovaSenha.getText().toString());
		obj.setSenha(edtSenhaAtual.getText().toString());
		trocarSenhaService.enviar(obj);
	}
	
}
