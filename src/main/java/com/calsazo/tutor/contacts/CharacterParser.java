package com.calsazo.tutor.contacts;

import java.io.UnsupportedEncodingException;

/**
 * Gives the pinyin initials of a text, one letter per character, for sorting and indexing by
 * letter. A Chinese character's initial is found from its GB2312 code: the first-level characters
 * of GB2312 are ordered by pinyin, so each initial owns one range of codes. Latin letters are kept;
 * other characters (digits, symbols, rarer characters outside those ranges) are kept as they are.
 */
public class CharacterParser {

	/** First GB2312 code of each initial's range; the last entry ends the final range. */
	private static final int[] RANGE_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
			0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
	private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

	/** The initials of text, lower case: "北京" gives "bj", "A中" gives "az". */
	public String toPinyin(String text) {
		StringBuilder result = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (int i = 0; i < text.length(); i++) {
			result.append(initialOf(text.charAt(i)));
		}
		return result.toString();
	}

	private static char initialOf(char c) {
		if (c < 0x80) {
			return Character.toLowerCase(c);
		}
		int code = gb2312Code(c);
		for (int i = 0; i < INITIALS.length; i++) {
			if (code >= RANGE_STARTS[i] && code < RANGE_STARTS[i + 1]) {
				return INITIALS[i];
			}
		}
		return c;
	}

	private static int gb2312Code(char c) {
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
			}
		} catch (UnsupportedEncodingException e) {
			// Every Android and Java runtime ships GB2312; without it no initial is found.
		}
		return -1;
	}
}
