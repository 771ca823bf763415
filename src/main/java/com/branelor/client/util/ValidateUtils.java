/*
 * An email passes only if it is non-empty and the whole string matches Android's
 * Patterns.EMAIL_ADDRESS.
 */
package com.branelor.client.util;

import android.util.Patterns;

public class ValidateUtils {

	/**
	 * 邮箱格式是否正确
	 */
	public static boolean isValidEmail(String email) {
		return StringUtil.isNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
