package com.branelor.client.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstRunPrefs {
	
	public static void setFirstRunString(Context context, String key, String value){
		// Values live in the "isfirst" file, and commit writes synchronously.
		SharedPreferences perf = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = perf.edit();
		edt.putString(key, value);
		edt.commit();
	}
	
	public static String getFirstRunString(Context context, String key){
		SharedPreferences perf = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		// An unset key returns "", not null.
		return perf.getString(key, "");
	}
}
