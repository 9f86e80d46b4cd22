/*
 * Only Gson fills this answer, since it has no setters; fields missing from the JSON stay false
 * and null.
 */
package br.com.mimedex.taxi.taximachine.obj;

import java.io.Serializable;

/**
 * The server's answer: its success flag and its message.
 */
public class DefaultObj implements Serializable {
	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
