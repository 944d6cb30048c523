package com.norletra.utils.format;

/**
 * Writes a number as upper-case hex digits after a prefix. Setters return this for chaining.
 */
public class HexFormatter {

	/**
	 * WORD is 16 bits, four digits.
	 */
	public enum FORMAT {
		WORD("%04X");
		
		private final String pattern;
		
		FORMAT(String pattern) {
			this.pattern = pattern;
		}
	}
	
	private FORMAT format = FORMAT.WORD;
	private String prefix = "0x";
	
	public HexFormatter setFormat(FORMAT format) {
		this.format = format;
		return this;
	}
	
	public HexFormatter setPrefix(String prefix) {
		this.prefix = prefix;
		return this;
	}
	
	/**
	 * The value's unsigned bits, so (short) 0xFEFE gives "FEFE" and 0 gives "0000".
	 */
	public String format(short value) {
		return prefix + String.format(format.pattern, value & 0x0000FFFF);
	}
	
}
