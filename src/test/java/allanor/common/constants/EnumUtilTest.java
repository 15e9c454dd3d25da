/*
 * Checks EnumUtil's lookups and value maps against a two-constant BaseEnum whose codes are
 * declared out of numeric order. That lets the tests tell declaration order from sorted order.
 */
package allanor.common.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class EnumUtilTest {

	enum Color implements BaseEnum {
		/**
		 * RED is declared first but has the larger code, "2", so a map kept in declaration order
		 * starts with "2" and then "1".
		 */
		RED("2", "red"), GREEN("1", "green");

		private final String code;
		private final String name;

		Color(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}

	@Test
	public void enumsAreFoundByCode() {
		assertEquals("green", EnumUtil.getNameByCode(Color.values(), "1"));
		// Passes the constant itself instead of its code string, and still gets its name back.
		assertEquals("red", EnumUtil.getNameByCode(Color.values(), Color.RED));
		assertSame(Color.GREEN, EnumUtil.getEnumByCode(Color.values(), "1"));
		assertNull(EnumUtil.getNameByCode(Color.values(), "9"));
		assertNull(EnumUtil.getEnumByCode(Color.values(), "9"));
	}

	@Test
	public void valuesKeepTheDeclarationOrderWithTheAllEntryFirstWhenAsked() {
		Map<String, String> all = EnumUtil.getValues(Color.values(), true);
		// With true, an entry with an empty key and the label "--所有--" is placed before the
		// constants' own entries.
		assertEquals(Arrays.asList("", "2", "1"), Arrays.asList(all.keySet().toArray()));
		assertEquals(Arrays.asList("--所有--", "red", "green"), Arrays.asList(all.values().toArray()));
		assertEquals(Arrays.asList("2", "1"), Arrays.asList(EnumUtil.getValues(Color.values()).keySet().toArray()));
	}
}
