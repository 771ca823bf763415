/*
 * Runs an update check with auto popup off, so the installed listener decides what the user sees:
 * UpdateResultListener also toasts the other outcomes, while SilentUpdateListener reacts only to
 * an available update.
 */
package com.branelor.client.util;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

public class UpdateHelper {
	public static void checkUpdateWithPrompt(Context context) {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResultListener(context));
		UmengUpdateAgent.update(context);

	}

	public static void checkUpdateSilently(Context context) {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new SilentUpdateListener(context));
		UmengUpdateAgent.update(context);
	}
}
