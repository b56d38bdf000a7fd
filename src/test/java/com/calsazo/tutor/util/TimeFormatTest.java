package com.calsazo.tutor.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The relative times under posts, answers and chats (TimeUtils.format, style 1 for lists, style 2
 * for chat) and the full/hour forms of the teacher feed and rank lists. The default zone is set so
 * that it is noon now, which keeps "today" and "yesterday" apart from midnight whenever it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatTest {
	private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
	private TimeZone savedZone;
	private Context context;

	@Before
	public void noonNow() {
		savedZone = TimeZone.getDefault();
		long utcOfDay = System.currentTimeMillis() % DAY;
		long offset = Math.floorMod(12 * HOUR - utcOfDay, DAY);
		if (offset > 12 * HOUR) {
			offset -= DAY;
		}
		long minutes = Math.abs(offset) / MINUTE;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
				minutes / 60, minutes % 60)));
		TimeUtils.init();
		context = RuntimeEnvironment.getApplication();
		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(savedZone);
		TimeUtils.init();
	}

	@Test
	public void listStyleCountsWithinTodayThenNamesTheDay() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", TimeUtils.format(context, now - 20_000L, 1));
		assertEquals("5分钟前", TimeUtils.format(context, now - 5 * MINUTE - 20_000L, 1));
		assertEquals("2小时前", TimeUtils.format(context, now - 2 * HOUR - 20_000L, 1));
		Calendar yesterday = at(now - DAY, 9, 5);
		assertEquals("昨天 09:05", TimeUtils.format(context, yesterday.getTimeInMillis(), 1));
		// Earlier this year: month and day only (or the full date on the first days of January).
		Calendar earlier = at(now - 3 * DAY, 9, 5);
		String expected = earlier.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
				? (earlier.get(Calendar.MONTH) + 1) + "月" + earlier.get(Calendar.DAY_OF_MONTH) + "日"
				: String.format("%tF", earlier);
		assertEquals(expected, TimeUtils.format(context, earlier.getTimeInMillis(), 1));
		// A year and a day ago is not "yesterday", though its day of the year is one less.
		Calendar lastYear = at(now, 9, 5);
		lastYear.add(Calendar.YEAR, -1);
		lastYear.set(Calendar.DAY_OF_YEAR, Math.max(1, Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1));
		assertEquals(String.format("%tF", lastYear), TimeUtils.format(context, lastYear.getTimeInMillis(), 1));
	}

	@Test
	public void chatStyleAlwaysShowsTheClockAndFollowsTheTwelveHourSetting() {
		long now = System.currentTimeMillis();
		Calendar today = at(now, 9, 5);
		assertEquals("09:05", TimeUtils.format(context, today.getTimeInMillis(), 2));
		assertEquals("昨天 09:05", TimeUtils.format(context, at(now - DAY, 9, 5).getTimeInMillis(), 2));
		Calendar older = at(now - 400 * DAY, 21, 30);
		assertEquals(String.format("%tF 21:30", older), TimeUtils.format(context, older.getTimeInMillis(), 2));

		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
		assertEquals("昨天 9:05 PM", TimeUtils.format(context, at(now - DAY, 21, 5).getTimeInMillis(), 2));
	}

	@Test
	public void detailTimeAndUnpaddedHour() {
		Calendar c = at(System.currentTimeMillis() - 400 * DAY, 7, 3);
		assertEquals(String.format("%tF 07:03", c), TimeUtils.formatDetailTime(c.getTimeInMillis()));
		// "榜单更新于7点"
		assertEquals("7", TimeUtils.formatHour(c.getTimeInMillis()));
	}

	/** The given moment's day at hh:mm in the default zone. */
	private static Calendar at(long millis, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
