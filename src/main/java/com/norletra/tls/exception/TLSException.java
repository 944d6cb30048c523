/*
 * Checked exception the tank parsers declare for parse failures. Each constructor only passes its
 * arguments to the matching Exception constructor and adds no state.
 */
package com.norletra.tls.exception;

@SuppressWarnings("serial")
public class TLSException extends Exception{

	public TLSException() {
	}

	public TLSException(String message) {
		super(message);
	}

	public TLSException(String message, Throwable cause) {
		super(message, cause);
	}

	public TLSException(Throwable cause) {
		super(cause);
	}

	public TLSException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
	
}
