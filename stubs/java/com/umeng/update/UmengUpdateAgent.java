/*
 * Stand-in for Umeng's update agent, com.umeng.update.UmengUpdateAgent (an update service no
 * registry serves). It has no server: every check answers "no update" (status 1) on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/** Sets whether the agent shows its own prompt; the stand-in never has one to show. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	/** Sets the listener told of the next check. */
	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Checks for an update: the answer is always "no update". */
	public static void update(Context context) {
		final UmengUpdateListener target = listener;
		if (target == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Answers 1 on any network; the real agent by default checks only on Wi-Fi and
				// otherwise reports 2.
				target.onUpdateReturned(1, null);
			}
		});
	}

	/** Shows the update dialog for a response; with no update there is nothing to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
