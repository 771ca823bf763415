/*
 * Copies each message's what and its obj, which must be a Boolean, into the SettingsFragment. It
 * then dismisses the loading dialog and posts refreshAction on the same handler.
 */
package com.branelor.client.main;

import android.os.Handler;
import android.os.Message;

import com.branelor.client.util.LoadingDialog;

class SettingsHandler extends Handler {
	final SettingsFragment owner;

	SettingsHandler(SettingsFragment owner) {
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		owner.messageWhat = message.what;
		
		owner.messageFlag = ((Boolean)message.obj).booleanValue();
		
		LoadingDialog.dismissLoading();
		
		
		owner.messageHandler.post(owner.refreshAction);
	}
}
