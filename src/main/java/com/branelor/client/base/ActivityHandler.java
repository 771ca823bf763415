/*
 * Android Handler that passes each message to its BaseActivity's OnHttpTaskComplete, on the thread
 * that created the handler.
 */
package com.branelor.client.base;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

	final BaseActivity activity;

	ActivityHandler(BaseActivity baseactivity) {
		super();
		activity = baseactivity;
	}

	public void handleMessage(Message message) {
		activity.OnHttpTaskComplete(message);
	}
}
