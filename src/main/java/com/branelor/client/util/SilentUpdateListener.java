package com.branelor.client.util;

import android.content.Context;

class SilentUpdateListener implements com.umeng.update.l {
		private final Context context;

		SilentUpdateListener(Context context) {
			this.context = context;
		}

		@Override
		public void a(int updateStatus, com.umeng.update.p response) {
			// Only status 0 is acted on. All other outcomes pass without any message.
			switch (updateStatus) {
			case 0: // has update
				com.umeng.update.c_2.a(context, response);
				break;
			default:
				break;
			}
		}
	}
