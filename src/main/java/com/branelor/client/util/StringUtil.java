/*
 * Static helpers for the client's string checks and conversions; bad input is printed and answered
 * with a default (false, 0 or "") instead of an exception.
 */
package com.branelor.client.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
	/**
	 * 判断返回结果是否为执行成功
	 * @param result
	 */
	public static boolean isResultOk(String result) {
		boolean ok = false;
		try {
			if (StringUtil.isNotEmpty(result)){
				JSONObject object = new JSONObject(result);
				// True only when the JSON object has a "result" value whose text is "1"; a missing
				// key throws and gives false, and empty input gives false without parsing.
				ok = "1".equals(object.getString("result"));	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ok;
	}
	
	/**
	 * 字符串转int
	 */
	public static int toInt(String value) {
		int result = 0;
		try {
			// Integer.parseInt throws NumberFormatException for null, empty or out-of-range text,
			// so all of these return 0.
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 字符串转long
	 */
	public static long toLong(String value) {
		long result = 0;
		try {
			result = Long.parseLong(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isNotEmpty(String string) {
		// Unlike isEmpty, a whitespace-only string such as " " counts as not empty here.
		return null != string && !"".equals(string);
	}

	public static boolean isEmpty(String src) {
		// Whitespace-only strings count as empty.
		return src == null || src.trim().length() == 0;
	}
	
	public static String getFileName(String path) {
		String fileName = "";
		try {
			// Returns the last '/' segment: "a/b/" gives "b", while null or "/" gives "".
			String[] splits = path.split("/");
			// A path without any '/' is returned whole, e.g. "a.jpg" gives "a.jpg".
			fileName = splits[splits.length-1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
}
