package com.branelor.client.activity.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MarryingRefreshReceiver extends BroadcastReceiver {

    final MarryingActivity activity;

    MarryingRefreshReceiver(MarryingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {

		//Action为刷新婚礼馆队列
		if(intent.getAction().equals("refresh.marryingactivity.acton")) {
			//设置时间戳为0
			activity.lastId = "0";
			//清空列表
			if(activity.flowAdapter != null) {
				// lastId is reset to "0" and the list is cleared first, so loading starts again
				// from the top instead of appending. When no adapter exists yet, loading still
				// runs.
				activity.flowAdapter.release();
			}
			//加载数据项
			activity.loadShareItems();
		}
	}
}
