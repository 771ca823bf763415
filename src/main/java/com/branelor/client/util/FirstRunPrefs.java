/*
 * Stores and reads string flags in the private "isfirst" preferences file; commit writes
 * synchronously, so a read right after a set sees the new value.
 */
package com.branelor.client.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstRunPrefs {
	
	public static void setFirstRunString(Context context, String key, String value){
		SharedPreferences prefs = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = prefs.edit();
		edt.putString(key, value);
		edt.commit();
	}
	
	public static String getFirstRunString(Context context, String key){
		SharedPreferences prefs = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		// An unset key reads as the empty string.
		return prefs.getString(key, "");
	}
}
