/*
 * Starts an activity by class, copying an optional Bundle into the intent's extras. The other five
 * methods are aliases that all end in startActivity(context, target, extras), and a null Bundle
 * adds nothing.
 */
package com.branelor.client.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开activity，bundle作为intent的extras
 */
public class ActivityNavigator {

	public static void startActivity(Context context, Class<?> target, Bundle extras) {
		Intent intent = new Intent(context, target);
		if (extras != null)
			intent.putExtras(extras);
		// No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
		context.startActivity(intent);
	}

	public static void startActivity(Context context, Class<?> target) {
		startActivity(context, target, null);
	}

	public static void navigateTo(Context context, Class<?> target, Bundle extras) {
		startActivity(context, target, extras);
	}

	public static void navigateTo(Context context, Class<?> target) {
		startActivity(context, target, null);
	}

	public static void open(Context context, Class<?> target, Bundle extras) {
		startActivity(context, target, extras);
	}

	public static void start(Context context, Class<?> target) {
		startActivity(context, target, null);
	}
}
