/*
 * Forwards the system's close-system-dialogs broadcast to the listener on a CloseDialogWatcher,
 * but only when its "reason" extra is "homekey" or "lock".
 */
package com.branelor.client.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the watcher's listener when the Home or Lock key closes the system dialogs.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {

	private final CloseDialogWatcher watcher;

	CloseSystemDialogsReceiver(CloseDialogWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
			return;
		String reason = intent.getStringExtra("reason");
		// The listener is read when the broadcast arrives, so it may be set or cleared after
		// registration, and a null listener drops the event.
		if (("homekey".equals(reason) || "lock".equals(reason)) && watcher.listener != null)
			watcher.listener.onClosed();
	}
}
