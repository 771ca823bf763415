/*
 * Handles an update-check result by showing the update dialog only when an update exists; every
 * other status is ignored with no message to the user.
 */
package com.branelor.client.util;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SilentUpdateListener implements UmengUpdateListener {
		private final Context context;

		SilentUpdateListener(Context context) {
			this.context = context;
		}

		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse response) {
			switch (updateStatus) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(context, response);
				break;
			default:
				break;
			}
		}
	}
