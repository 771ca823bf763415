/*
 * Converts a Gregorian date into a Chinese lunar date, and names the solar term that falls on a
 * given day, both from packed tables. The constructor counts days from 1900-01-31, where offset 0
 * is day 1 of month 1 of lunar year 1900. It then strips whole lunar years with yearDays and whole
 * months with monthDays and leapDays, which leaves the day within the month. toLunarString formats
 * the result. getSolarTerm is static and separate from the constructor: it uses termDay to read
 * two bits per term from TERM_INFO. A date outside the tables leaves the instance invalid and its
 * text empty.
 */
package com.branelor.client.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历（阴历）与二十四节气，支持公历 1900-01-31 至 2100 年。
 */
public class LunarCalendar {

	/** 1900-2100 农历年信息：bit16 闰月大小，bit15..4 正月至腊月大小（1 为 30 天），bit3..0 闰月月份 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	/** 各节气日期的最小值（小寒起，每月两个） */
	private static final int[] TERM_BASE = { 4, 19, 3, 18, 4, 19, 4, 19, 4, 20, 4, 20, 6, 22, 6, 22, 6,
			22, 7, 22, 6, 21, 6, 21 };

	/** 1900-2100 每年 8 个字符，每字符 3 个节气，每个节气 2 bit：日期 - TERM_BASE */
	private static final String TERM_INFO =
			"MfbfbPgMQffgcggQgfgkggggg+wkwkgghgbfbPgMQffgcggQgfggggggg+wkwkgghgbfbPgMQffgcggQ"
			+ "gfggggggg+wkwkgghgbfbPgMMffgcggQQffggggggwgkgkggggbfbPfLMfffcQgMQffggggQgwgkgkgg"
			+ "ggbfbPfLMfbfcQgMQffggggQgfgkgkggggbfbPfLMfbfcQgMQffgcggQgfgkggggggbPbPLLMfbfbPgM"
			+ "QffgcggQgfgkggggggbPbPLLMfbfbPgMQffgcggQgfggggggggbPbPLLMfbfbPgMQffgcggQgfgggggg"
			+ "ggbPbPLLMfbfbPgMQffgcggQgfggggggggLPbPLLMfbfbPfLMffgcQgQQffggggggcLPLPLLLfbfbPfL"
			+ "MfbfcQgQQffggggggcLPLPLLLfbfbPfLMfbfcQgMQffgcggQgMLPLPLLLfbfbPfLMfbfbPgMQffgcggQ"
			+ "gLLPLLLLLfbPbPLLMfbfbPgMQffgcggQgLLPLLLLLfbPbPLLMfbfbPgMQffgcggQgLLLLLLLLfbPbPLL"
			+ "MfbfbPgMQffgcggQgLLLLLLLLfLPbPLLMfbfbPgMQffgcQgQgLKLLLLLLfLPLPLLMfbfbPfMQfffcQgQ"
			+ "gLKLLLLLLfLPLPLLMfbfbPfLMfbfcQgQQLKLHLLLLbLPLPLLLfbfbPfLMfbfbQgMQLKLHLL5LLLPLLLL"
			+ "LfbPbPfLMfbfbPgMQLKLHLL5LKLPLLLLLfbPbPLLMfbfbPgMQLKLHLL5LKLLLLLLLfbPbPLLMfbfbPgM"
			+ "QLKLHLL5LKLLLLLLLfbPbPLLMfbfbPgMQLKLHLL5LKLLLLLLLfLPLPLLMfbfbPgMQLKLH5L5LKKLLLLL"
			+ "LfLPLPLLMfbfbPfMQLKKH5L5LKKLHLLLLfLPLPLLMfbfbPfLMLGKH5L55KKLHLLLLbLPLPLLLfbPbPfL"
			+ "MLGKG4L55KKLHLL5LLLPLLLLLfbPbPfLMLGKG4L15KKLHLL5LKLLLLLLLfbPbPLLMLGKG4L15KKLHLL5"
			+ "LKLLLLLLLfbPbPLLMLGKG4L15KKLHLL5LKLLLLLLLfLPLPLLMLGKG4L15KKLHLL5LKLLLLLLLfLPLPLL"
			+ "MLGKG4L15KKKH5L5LKKLLLLLLfLPLPLLMLGKG4K15KGKH5L5LKKLHLLLLfLPLPLLMLG4G4K01KGKG4L5"
			+ "5KKLHLLLLLLPLLLLLLG4G4K01KGKG4L55KKLHLLLLLLLLLLLLLG4G4K01KGKG4L15KKLHLL5LLLLLLLL"
			+ "LLG4G4001KGKG4L15KKLHLL5LKLLLLLLLLG4G4001KGKG4L15KKLHLL5LKLLLLLLLL0404001KGKG4L1"
			+ "5KKKH5L5LKLLLLLLLL0404001KGKG4K15KKKH5L5LKKLHLLLLL0404001KGKG4K15KGKG5L5LKKLHLLL"
			+ "LL0404001KG4G4K05KGKG4L55KKLHLLLL10400000KG4G4K01KGKG4L55KKLHLLLL10000000KG4G4K0"
			+ "1KGKG4L15KKLHLL5L10000000KG4G4001KGKG4L15KKLHLL5L00000000KG404001KGKG4L15KKLHLL5"
			+ "LKLLLLLL";

	/**
	 * Digit alphabet for TERM_INFO: a character's index here is a 6-bit value holding three 2-bit
	 * term offsets.
	 */
	private static final String TERM_ALPHABET =
			"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+/";

	/**
	 * Two characters per term, in term order starting from 小寒; term n is substring(n * 2, n * 2 +
	 * 2), so term 4 is characters 8 and 9.
	 */
	private static final String TERM_NAMES = "小寒大寒立春雨水惊蛰春分清明谷雨立夏小满芒种夏至"
			+ "小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪冬至";

	/**
	 * Indexed by month - 1, so month 1 is the first character and month 12 the last.
	 */
	private static final String MONTH_NAMES = "正二三四五六七八九十冬腊";

	/**
	 * Digits one to ten, indexed by (day - 1) % 10 in toLunarString.
	 */
	private static final String DIGITS = "一二三四五六七八九十";

	/**
	 * Inclusive bounds for both tables, which are indexed by year - MIN_YEAR.
	 */
	private static final int MIN_YEAR = 1900;
	private static final int MAX_YEAR = 2100;

	/**
	 * The conversion result, set only by the constructor; month is 1 to 12, and leap marks a day
	 * inside the leap copy of that month.
	 */
	private int year;
	private int month;
	private int day;
	private boolean leap;
	/**
	 * False when the date is before 1900-01-31 or past lunar year 2100; the other fields then keep
	 * their defaults.
	 */
	private boolean valid;

	/**
	 * 由公历日期计算农历日期
	 */
	public LunarCalendar(Calendar cal) {
		// Both dates go through dayNumber, so the difference counts whole UTC days whatever cal's
		// time zone is, and the time of day in cal is ignored. Calendar.MONTH is zero-based, hence
		// the + 1.
		long offset = dayNumber(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH)) - dayNumber(1900, 1, 31);
		if (offset < 0) {
			return;
		}
		int y = MIN_YEAR;
		// Subtracts whole lunar years until offset lies inside year y; an offset of 0 stays in
		// 1900 as its first day.
		while (y <= MAX_YEAR && offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		// Running past MAX_YEAR means the date is beyond the table; returning here keeps valid
		// false.
		if (y > MAX_YEAR) {
			return;
		}
		// The low four bits name the month that is followed by a leap month. A value of 0 means
		// none, and because m never equals 0 the leap branch is then skipped.
		int leapMonth = LUNAR_INFO[y - MIN_YEAR] & 0xf;
		int m = 1;
		// Walks the months in order, and when m equals leapMonth the leap copy directly follows
		// the regular month. The break leaves m at the month holding the day and offset as the
		// zero-based day within it.
		for (; m <= 12; m++) {
			int days = monthDays(y, m);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (m == leapMonth) {
				days = leapDays(y);
				if (offset < days) {
					leap = true;
					break;
				}
				offset -= days;
			}
		}
		year = y;
		month = m;
		// offset is zero-based within the month, so offset 0 becomes day 1.
		day = (int) offset + 1;
		valid = true;
	}

	/**
	 * 农历日期文字，如 "正月初一"、"闰四月十五"、"腊月廿九"；超出范围返回 ""
	 */
	public String toLunarString() {
		if (!valid) {
			return "";
		}
		String d;
		// Days 20 and 30 have their own spellings. Every other day takes a tens prefix from 初十廿
		// and a digit. For example, day 15 gives indexes 1 and 4 (十五), day 10 gives 0 and 9 (初十),
		// and day 21 gives 2 and 0 (廿一).
		if (day == 20) {
			d = "二十";
		} else if (day == 30) {
			d = "三十";
		} else {
			d = "初十廿".charAt((day - 1) / 10) + "" + DIGITS.charAt((day - 1) % 10);
		}
		return (leap ? "闰" : "") + MONTH_NAMES.charAt(month - 1) + "月" + d;
	}

	/**
	 * 获取节气名称
	 * 
	 * @param date
	 *            yyyy-MM-dd（其后的时间部分被忽略）
	 * @return 当天为节气时返回节气名称，否则返回 ""
	 */
	public static String getSolarTerm(String date) {
		try {
			// Keeps only the text before the first space and splits it on hyphens. A missing part
			// throws ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException;
			// both are caught below and give "".
			String[] parts = date.trim().split(" ")[0].split("-");
			int y = Integer.parseInt(parts[0]);
			int m = Integer.parseInt(parts[1]);
			int d = Integer.parseInt(parts[2]);
			// Only the year and month are range-checked; a day that matches no term simply returns
			// "".
			if (y < MIN_YEAR || y > MAX_YEAR || m < 1 || m > 12) {
				return "";
			}
			// Each Gregorian month holds two terms here: month m checks terms 2(m - 1) and 2(m -
			// 1) + 1, so March checks terms 4 and 5.
			for (int n = (m - 1) * 2; n < m * 2; n++) {
				if (termDay(y, n) == d) {
					return TERM_NAMES.substring(n * 2, n * 2 + 2);
				}
			}
		} catch (RuntimeException e) {
			// null、格式错误等情况按非节气处理
		}
		return "";
	}

	/** 某年第 n 个节气（0 为小寒）所在的日 */
	private static int termDay(int y, int n) {
		// Each year owns 8 characters of TERM_INFO and each character covers three terms, so term
		// n lives in character n / 3 of that year's block; n = 4 reads the year's second
		// character.
		int bits = TERM_ALPHABET.indexOf(TERM_INFO.charAt((y - MIN_YEAR) * 8 + n / 3));
		// Shifts by 2 bits per position inside the character and masks to 0..3, then adds that to
		// the earliest possible day. For example, alphabet index 6 (binary 000110) gives offsets
		// 2, 1 and 0 at positions 0, 1 and 2.
		return TERM_BASE[n] + ((bits >> (n % 3 * 2)) & 3);
	}

	/** 农历 y 年的总天数 */
	private static int yearDays(int y) {
		// A year's length is its leap month, if any, plus twelve regular months of 29 or 30 days
		// each.
		int sum = leapDays(y);
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(y, m);
		}
		return sum;
	}

	/** 农历 y 年闰月的天数，无闰月为 0 */
	private static int leapDays(int y) {
		int info = LUNAR_INFO[y - MIN_YEAR];
		if ((info & 0xf) == 0) {
			return 0;
		}
		// Bit 16 sets the leap month's length, and it is read only when the low four bits name a
		// leap month.
		return (info & 0x10000) != 0 ? 30 : 29;
	}

	/** 农历 y 年 m 月（非闰月）的天数 */
	private static int monthDays(int y, int m) {
		// 0x10000 >> m puts month 1 at bit 15 and month 12 at bit 4, matching the layout in
		// LUNAR_INFO's comment.
		return (LUNAR_INFO[y - MIN_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	/** 公历日期距 1970-01-01 的天数（UTC，不受时区和夏令时影响） */
	private static long dayNumber(int y, int m, int d) {
		// A cleared UTC calendar holds midnight UTC, so the milliseconds divide exactly into whole
		// days with no daylight-saving hour; 1970-01-02 gives 1.
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(y, m - 1, d);
		return c.getTimeInMillis() / 86400000L;
	}
}
