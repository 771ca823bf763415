/*
 * Stand-in for Baidu Frontia's third-party authorization (Sina Weibo / QZone sign-in; a sign-in
 * service no registry serves). No web sign-in is shown: every request succeeds on the main thread
 * with a user whose id is the media type plus an id kept for this app install.
 */
package com.baidu.frontia.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.frontia.FrontiaUser;

import java.util.UUID;

public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QZONE
	}

	public void authorize(Activity activity, String mediaType,
			final FrontiaAuthorizationListener.AuthorizationListener listener) {
		final FrontiaUser user = new FrontiaUser(mediaType + "_" + installId(activity));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(user);
			}
		});
	}

	/** 本次安装的固定id，首次使用时生成 */
	private static String installId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("frontia_stand_in", Context.MODE_PRIVATE);
		String id = prefs.getString("installId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("installId", id).commit();
		}
		return id;
	}
}
