package com.norletra.utils.format;

/**
 * Thrown when text can't be read as the bytes of a value.
 */
@SuppressWarnings("serial")
public class ByteConverterException extends RuntimeException {

	public ByteConverterException(String message) {
		super(message);
	}
	
}
