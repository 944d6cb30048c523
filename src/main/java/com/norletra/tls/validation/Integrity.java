/*
 * Computes a 16-bit two's-complement checksum over the leading bytes of an array, formatted as an
 * unprefixed hex word, and validates a given string by recomputing it and comparing.
 */
package com.norletra.tls.validation;

import com.norletra.tls.exception.TLSException;
import com.norletra.utils.format.HexFormatter;

public class Integrity {

	private Integrity() {
	}

	public static String checksum(byte[] input, int length) throws TLSException {

		int sum = 0;
		// A negative length counts back from the end of the input
		length = length < 0 ? length + input.length : length;

		for (int i = 0; i < length; i++) {
			sum += 0x0000FFFF & (input[i]);
		}

		// Negating the low 16 bits gives the value that brings the sum to zero modulo 65536; bytes
		// {1, 2} sum to 3, giving 0xFFFD.
		return new HexFormatter().setFormat(HexFormatter.FORMAT.WORD).setPrefix("")
				.format((short) ((~sum & 0x0000FFFF) + 1));
	}

	public static boolean validate(byte[] input, int length, String sum) throws TLSException {
		// The check is exact string equality, so the sum must match the formatter's output
		// character for character.
		return sum.equals(Integrity.checksum(input, length));
	}
}
