/*
 * A list of BigDecimal values decoded from 8-character hex fields. "????????" is stored as zero,
 * and getIndex returns zero for any index past the end.
 */
package com.norletra.tls.parser.tls4x0;

import com.norletra.utils.numeric.IEEE754Float;

import java.math.BigDecimal;
import java.util.ArrayList;

public class IEEE754List extends ArrayList<BigDecimal> {
	
	private static final String UNKNOWN = "????????";
	
	public BigDecimal getIndex(int index) {
		return size() > index ? get(index) : BigDecimal.ZERO; 
	}
	
	private boolean invalid(String ieee) {
		return UNKNOWN.equals(ieee);
	}
	
	public BigDecimal addValue(final String ieee) {
		BigDecimal value = invalid(ieee) ? BigDecimal.ZERO : IEEE754Float.parse32(ieee, 6, false);
		add(value);
		return value;
	}

}
