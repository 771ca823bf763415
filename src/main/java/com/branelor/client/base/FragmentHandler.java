/*
 * Android Handler that passes each message to its BaseFragment's handleHttpMessage, on the thread
 * that created the handler.
 */
package com.branelor.client.base;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {

	final BaseFragment fragment;

	FragmentHandler(BaseFragment basefragment) {
		super();
		fragment = basefragment;
	}

	public void handleMessage(Message message) {
		fragment.handleHttpMessage(message);
	}
}
