/*
 * Listens for the system broadcast sent when system dialogs are closed, such as on the home or
 * lock key. The receiver is built with the watcher itself, so it can reach the package-private
 * listener that setListener stores. Calls to register and unregister should be paired on the same
 * context.
 */
package com.branelor.client.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * like 'lock' and 'home' keys 监听类
 */

public class CloseDialogWatcher {
	
	private Context context;
	private IntentFilter filter;
	private CloseSystemDialogsReceiver receiver;
	OnCloseListener listener;
	public CloseDialogWatcher(Context context) {
		this.context = context;
		receiver = new CloseSystemDialogsReceiver(this);
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void register() {
		if (receiver != null)
			context.registerReceiver(receiver, filter);
	}

	public void setListener(OnCloseListener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered.
	 */
	public void unregister() {
		if (receiver != null)
			context.unregisterReceiver(receiver);
	}
}
