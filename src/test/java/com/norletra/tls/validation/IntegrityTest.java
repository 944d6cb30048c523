package com.norletra.tls.validation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntegrityTest {

	@Test
	public void checksumIsTheNegatedSumAsFourHexDigits() throws Exception {
		// 0x7F + 0x7F + 0x04 = 0x0102; the last byte is left out by the negative length.
		assertEquals("FEFE", Integrity.checksum(new byte[] {0x7F, 0x7F, 0x04, 0x55}, -1));
		assertEquals("0000", Integrity.checksum(new byte[0], 0));
		// 0xF1 is sign-extended to 0xFFF1.
		assertEquals("000F", Integrity.checksum(new byte[] {(byte) 0xF1}, 1));
	}
}
