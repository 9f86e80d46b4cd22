/*
 * Write-only form for a password change. TrocarSenhaService uses these field names as the keys it
 * posts, so renaming a field changes what the server receives. Gson leaves null fields out, so
 * fields that were never set are not sent.
 */
package br.com.mimedex.taxi.taximachine.obj.json;

import java.io.Serializable;

public class TrocarSenhaObj implements Serializable {
	private String user_id;
	private String login;
	private String senha;
	private String nova_senha;
	private String confirmacao;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public void setNova_senha(String nova_senha) {
		this.nova_senha = nova_senha;
	}

	public void setConfirmacao(String confirmacao) {
		this.confirmacao = confirmacao;
	}
}
