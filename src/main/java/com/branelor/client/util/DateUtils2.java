/*
 * Date string helpers built on SimpleDateFormat and Calendar in the default locale and time zone.
 * The parsing methods read a leading yyyy-MM-dd date, catch parse errors, print the trace and
 * return a fallback instead of throwing.
 */
package com.branelor.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期和时间转换工具
 */
public class DateUtils2 {

	/**
	 * 获取当前日期 yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}

	/**
	 * 获取一周的当前天数 中文格式 星期一到七
	 * 
	 * @param formatTime
	 *            如:2012-03-01 00:00:00;
	 * @return 如:2012-03-01 星期一
	 */
	public static String appendChineseWeekday(String formatTime) {
		String time = null;
		StringBuffer week = new StringBuffer(" 星期");
		try {
			if (StringUtil.isNotEmpty(formatTime)) {
				// Only the date part before the first space is parsed and returned.
				time = formatTime.split(" ")[0];
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar dDate = Calendar.getInstance();
				dDate.setTime(sdf.parse(time));
				int dayForWeek = 0;
				// Calendar numbers Sunday as 1 through Saturday as 7; this maps them to Monday 1
				// through Sunday 7, so 2012-03-01, a Thursday with DAY_OF_WEEK 5, gives 4 and
				// appends 四.
				if (dDate.get(Calendar.DAY_OF_WEEK) == 1) {
					dayForWeek = 7;
				} else {
					dayForWeek = dDate.get(Calendar.DAY_OF_WEEK) - 1;
				}

				switch (dayForWeek) {
				case 1:
					week.append("一");
					break;
				case 2:
					week.append("二");
					break;
				case 3:
					week.append("三");
					break;
				case 4:
					week.append("四");
					break;
				case 5:
					week.append("五");
					break;
				case 6:
					week.append("六");
					break;
				case 7:
					week.append("日");
					break;
				default:
					break;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time + week.toString();
	}

	/**
	 * 获取当前系统时间 毫秒 long
	 * 
	 * @return
	 */
	public static long getCurrentTimeMillis() {
		Calendar c = Calendar.getInstance();
		return c.getTimeInMillis();
	}

	/**
	 * 获取农历字符串
	 * 
	 * @param formatTime
	 *            格式(如:2012-03-01 00.00.00)
	 * @return
	 */
	public static String getLunarDate(String formatTime) {
		String result = "";
		try {
			// parse reads only the leading yyyy-MM-dd and ignores what follows, while getSolarTerm
			// gets the whole input string.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(formatTime));
			LunarCalendar lc = new LunarCalendar(cal);
			result = "农历：" + lc.toLunarString() + " （"
					+ LunarCalendar.getSolarTerm(formatTime) + "）";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Stays empty when the date can't be parsed.
		return result;
	}

	/**
	 * 格式化显示时间 中文格式
	 * 
	 * @param formatTime
	 *            2012-07-20 20:30:00
	 * @return 如:2012年07月20日 20时30分 (星期五)
	 */
	public static String formatChineseDateTime(String formatTime) {
		String result = "";
		try {
			// Needs a date and a time separated by a space; a missing part throws and leaves the
			// result empty.
			String date = formatTime.split(" ")[0];
			String time = formatTime.split(" ")[1];
			Calendar cal = Calendar.getInstance();
			// The month is lowered by one because Calendar months start at 0; seconds keep their
			// current value but are not shown.
			cal.set(StringUtil.toInt(date.split("-")[0]),// 年
					StringUtil.toInt(date.split("-")[1]) - 1,// 月
					StringUtil.toInt(date.split("-")[2]),// 日
					StringUtil.toInt(time.split(":")[0]),// 时
					StringUtil.toInt(time.split(":")[1])); // 分

			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy年MM月dd日 HH时mm分 (E)");
			// E gives the weekday name in the default locale.
			result = sdf.format(new Date(cal.getTimeInMillis()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int getAge(String birthday) {
		int age = 0;
		try {
			Calendar now = Calendar.getInstance();
			// A birthday after today gives 0. An unparseable one throws here, so 0 is returned.
			if (now.getTime().before(new SimpleDateFormat("yyyy-MM-dd").parse(birthday))) {
				return age;
			}
			// Today's fields are read first because now is then reused to hold the birthday.
			int yearNow = now.get(Calendar.YEAR); // 当前年
			int monthNow = now.get(Calendar.MONTH) + 1; // 当前月
			int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH); // 当前日

			// 解析出生日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = sdf.parse(birthday);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			now.setTime(date);
			int yearBirth = now.get(Calendar.YEAR);
			int monthBirth = now.get(Calendar.MONTH) + 1;
			int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);

			// 计算整岁数
			age = yearNow - yearBirth;
			if (monthNow <= monthBirth) {
				if (monthNow == monthBirth) {
					if (dayOfMonthNow < dayOfMonthBirth)
						age--;
				} else {
					age--;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return age;

	}
}
