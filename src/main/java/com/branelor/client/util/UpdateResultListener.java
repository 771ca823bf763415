package com.branelor.client.util;

import android.content.Context;

/**
 * Reports each known outcome to the user with a toast, unlike SilentUpdateListener.
 */
class UpdateResultListener implements com.umeng.update.l {
		private final Context context;

		UpdateResultListener(Context context) {
			this.context = context;
		}

		@Override
		public void a(int updateStatus, com.umeng.update.p response) {
			// Status values other than 0 to 3 show nothing.
			switch (updateStatus) {
			case 0: // has update
				com.umeng.update.c_2.a(context, response);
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
