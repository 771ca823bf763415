/*
 * Stand-in for Umeng's update agent (an update service no registry serves), under the names the
 * app calls. It has no server: every check answers "no update" (status 1) on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

	private static l listener;

	/** Sets whether the agent shows its own prompt; the stand-in never has one to show. */
	public static void a(boolean autoPopup) {
	}

	/** Sets the listener told of the next check. */
	public static void a(l updateListener) {
		listener = updateListener;
	}

	/** Checks for an update: the answer is always "no update". */
	public static void a(Context context) {
		final l target = listener;
		if (target == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.a(1, null);
			}
		});
	}

	/** Shows the update dialog for a response; with no update there is nothing to show. */
	public static void a(Context context, p response) {
	}
}
