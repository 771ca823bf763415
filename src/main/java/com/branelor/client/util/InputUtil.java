/*
 * Hides the soft keyboard for a view's window and tests whether a touch falls outside an
 * EditText's bounds.
 */
package com.branelor.client.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtil {
	/**
	 * 强制隐藏输入法键盘
	 */
	public static Boolean hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
			return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return false;
	}

	public static boolean isOutsideEditText(View v, MotionEvent event) {
		// Null and non-EditText views give false. Bounds are in window coordinates with exclusive
		// edges: a view at left 100 with width 200 spans to 300, so x = 300 counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
