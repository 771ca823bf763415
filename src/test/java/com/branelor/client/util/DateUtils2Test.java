/*
 * Checks getLunarDate on three dates, with or without a time, even one written with dots; the
 * brackets name a solar term on such a day and are empty otherwise.
 */
package com.branelor.client.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The lunar date line of the wedding card, through LunarCalendar. */
public class DateUtils2Test {

	@Test
	public void lunarDateNamesMonthDayAndSolarTerm() {
		assertEquals("农历：正月初一 （）", DateUtils2.getLunarDate("2024-02-10 00.00.00"));
		assertEquals("农历：闰四月初一 （）", DateUtils2.getLunarDate("2020-05-23"));
		assertEquals("农历：腊月廿五 （立春）", DateUtils2.getLunarDate("2024-02-04 10:00:00"));
	}
}
