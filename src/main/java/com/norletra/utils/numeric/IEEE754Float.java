package com.norletra.utils.numeric;

import com.norletra.utils.format.ByteConverterException;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class IEEE754Float {

	private static final String HEX32 = "[0-9A-Fa-f]{8}";
	
	private IEEE754Float() {
	}
	
	/**
	 * Reads 8 hex digits as the bits of a 32-bit float, most significant byte first, or least
	 * significant byte first when swapBytes is true. The value is rounded half-up to the given
	 * decimals: "449A5000" gives 1234.500000 with 6.
	 */
	public static BigDecimal parse32(String ieee, int decimals, boolean swapBytes) {
		if(!ieee.matches(HEX32)) {
			throw new ByteConverterException("Not a 32-bit IEEE 754 hex value: " + ieee);
		}
		int bits = (int) Long.parseLong(ieee, 16);
		float value = Float.intBitsToFloat(swapBytes ? Integer.reverseBytes(bits) : bits);
		return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP);
	}
	
}
