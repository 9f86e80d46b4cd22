/*
 * TrocarSenhaService passes a null message on success; Util.showMessage passes nulls.
 */
package br.com.mimedex.taxi.taximachine.servico.core;

import java.io.Serializable;

public interface ICallback {
	void callback(String msgErro, Serializable resposta);
}
