package com.calsazo.tutor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The text rules that sign-in (password hashing), audio lengths and history dates rest on. */
public class UtilRulesTest {

	@Test
	public void md5IsThirtyTwoLowerHexDigitsWithZeroPadding() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
		// "a" hashes to bytes starting 0x0c: the leading zero must be kept.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
	}

	@Test
	public void durationKeepsMinutesUnwrappedAndPadsSeconds() {
		assertEquals("62:05", TimeUtils.formatDuration(3725));
		assertEquals("0:59", TimeUtils.formatDuration(59));
		assertEquals("1:00", TimeUtils.formatDuration(60));
	}

	@Test
	public void dateDropsLeadingZeros() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2015, Calendar.MARCH, 7, 9, 5);
		assertEquals("2015年3月7日", TimeUtils.formatDate(c.getTimeInMillis()));
	}

	@Test
	public void onlyNullOrZeroLengthTextIsEmpty() {
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		assertFalse(StringUtils.isEmpty(" "));
	}
}
