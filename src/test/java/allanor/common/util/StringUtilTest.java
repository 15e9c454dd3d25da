/*
 * Pins StringUtil's hex, join and ASCII helpers and OpenFun's conversion and check helpers to
 * exact results. This includes the message thrown for hex strings of odd length.
 */
package allanor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import allanor.common.socket.util.OpenFun;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void hexStringsBecomeAsciiAndIntStrings() throws Exception {
		assertEquals("AB1", StringUtil.hexString2Ascii("414231"));
		// "0A0B" read as one hex number is 10 × 256 + 11 = 2571.
		assertEquals("2571", StringUtil.converHexString2IntString("0A0B"));
		// Three digits cannot form whole bytes, so both converters must throw with the same
		// message.
		for (String odd : new String[] { "414", "0A0" }) {
			try {
				StringUtil.hexString2Ascii(odd);
				fail(odd);
			} catch (Exception e) {
				assertEquals(odd + " is not a hex string", e.getMessage());
			}
			try {
				StringUtil.converHexString2IntString(odd);
				fail(odd);
			} catch (Exception e) {
				assertEquals(odd + " is not a hex string", e.getMessage());
			}
		}
	}

	@Test
	public void joinSkipsBlankEntriesAndPrintableAsciiIsSpaceToTilde() {
		// null, empty and whitespace-only entries are dropped before joining; a null array gives
		// "".
		assertEquals("a,b", StringUtil.join(new String[] { "a", " ", null, "", "b" }, ","));
		assertEquals("", StringUtil.join(null, ","));
		assertTrue(StringUtil.isPrintableAscii(" a~"));
		assertFalse(StringUtil.isPrintableAscii("a\tb"));
		// 0x7F lies just past '~', so it is not printable.
		assertFalse(StringUtil.isPrintableAscii("\u007f"));
	}

	@Test
	public void openFunReversesBytesAndConvertsGbk() {
		// Byte order is reversed: 80 FF 01 02 becomes 02 01 FF 80, and applying it twice gives
		// back the input.
		assertEquals(0x0201FF80, OpenFun.ReverseInt(0x80FF0102));
		assertEquals(0x80FF0102, OpenFun.ReverseInt(OpenFun.ReverseInt(0x80FF0102)));
		String iso = OpenFun.GB2ISO("中文");
		// The two characters take four bytes in GBK, one char per byte in the ISO string.
		assertEquals(4, iso.length());
		assertEquals("中文", OpenFun.ISO2GB(iso));
	}

	@Test
	public void openFunChecksValuesAndLengths() {
		assertEquals("", OpenFun.nvl(null));
		assertEquals("", OpenFun.nvl("", "x"));
		assertEquals("x", OpenFun.svl("", "x"));
		assertEquals(" ", OpenFun.svl(" ", "x"));
		assertTrue(OpenFun.isnumber("0123"));
		assertFalse(OpenFun.isnumber("12a"));
		assertFalse(OpenFun.isnumber(""));
		// The padded " ab " passes bounds 2..2, so the surrounding spaces are not counted.
		assertTrue(OpenFun.checklength(" ab ", 2, 2));
		assertFalse(OpenFun.checklength("a", 2, 3));
		assertFalse(OpenFun.checklength("abcd", 2, 3));
	}
}
