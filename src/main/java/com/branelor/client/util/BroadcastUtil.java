/*
 * Registers receivers and sends broadcasts identified only by an action string, optionally
 * carrying a map as a single serializable extra.
 */
package com.branelor.client.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 广播工具
 */
public class BroadcastUtil {
	
	/**
	 * 注册广播
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		context.registerReceiver(receiver, intentFilter);
	}
	
	public static void sendBroadcast(Context context, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	public static void sendBroadcastWithExtras(Context context, String action, Map map) {
		Intent intent = new Intent();
		intent.setAction(action);
		// A null map sends the bare action with no extras.
		if(map != null){
			Bundle bundle = new Bundle();
			// The map must be a HashMap or this cast throws ClassCastException; receivers read it
			// back as the serializable extra under "en".
			bundle.putSerializable("en", (HashMap) map);// 向其中放置的值
			intent.putExtras(bundle);// 将数据放入Intent
		}
		context.sendBroadcast(intent);
	}
	
}
