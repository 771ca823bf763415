/*
 * Reacts to an update-check result by showing the update dialog when one exists and a short toast
 * for the no-update, wifi-only and timeout statuses; any other status does nothing.
 */
package com.branelor.client.util;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
		private final Context context;

		UpdateResultListener(Context context) {
			this.context = context;
		}

		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse response) {
			switch (updateStatus) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(context, response);
				break;
			case 1: // has no update
				ToastUtils.show(context, "已是最新版本");
				break;
			case 2: // none wifi
				ToastUtils.show(context, "只在wifi下更新");
				break;
			case 3: // time out
				ToastUtils.show(context, "超时");
				break;
			}
		}
	}
