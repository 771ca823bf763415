/*
 * Thin wrappers over android.util.Log that put one fixed tag on every message, at debug, error,
 * info and warning levels.
 */
package com.branelor.client.arwindow;

import android.util.Log;

public class DebugLog {
	private static final String LOGTAG = "ArClient\uff1a";

	public static final void LOGD(String log) {
		Log.d(LOGTAG, log);
	}

	public static final void LOGE(String log) {
		Log.e(LOGTAG, log);
	}

	public static final void LOGI(String log) {
		Log.i(LOGTAG, log);
	}

	public static final void LOGW(String log) {
		Log.w(LOGTAG, log);
	}

}
