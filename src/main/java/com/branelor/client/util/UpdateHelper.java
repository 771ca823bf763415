package com.branelor.client.util;

import android.content.Context;

public class UpdateHelper {
	public static void checkUpdateWithPrompt(Context context) {
		// Both methods make the same three calls and differ only in the listener passed.
		com.umeng.update.c_2.a(false);
		com.umeng.update.c_2.a(new UpdateResultListener(context));
		com.umeng.update.c_2.a(context);

	}

	public static void checkUpdateSilently(Context context) {
		com.umeng.update.c_2.a(false);
		com.umeng.update.c_2.a(new SilentUpdateListener(context));
		com.umeng.update.c_2.a(context);
	}
}
