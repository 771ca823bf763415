/*
 * Tracks per-page guide overlay flags in the private "guideshow" preferences and toggles the main
 * activity's static overlay view to match. A missing flag counts as true, so the guide shows; once
 * false is written it stays hidden until the file is cleared. hideGuide and showGuide use a
 * Context stored statically by the constructor, so an instance must be built first, and the most
 * recently constructed instance's context serves every instance.
 */
package com.branelor.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.branelor.client.main.MainActivity;

public class GuidePrefs {

	private static Context mContext;

	private static String[] guidePages = new String[] { "RootApp",
			"ARFragment", "SharedFragment", "OneMakeMarryCard" };

	public GuidePrefs(Context context) {
		GuidePrefs.mContext = context;
	}

	public static void clearGuideState(Context context) {
		SharedPreferences.Editor edt = getGuideEditor(context);
		edt.clear();
		edt.commit();
	}

	public static boolean isGuideShown(Context context, String key) {
		SharedPreferences prefs = getGuidePrefs(context);
		return prefs.getBoolean(key, true);
	}

	public static void resetGuideFlags(Context context) {
		SharedPreferences.Editor edt = getGuideEditor(context);
		// Marks all four listed pages as seen by writing false, whereas clearGuideState removes
		// every flag so they all show again.
		for (int i = 0; i < guidePages.length; i++) {
			edt.putBoolean(guidePages[i], false);
		}
		edt.commit();
	}

	private static SharedPreferences getGuidePrefs(Context context) {
		return context.getSharedPreferences("guideshow", Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor getGuideEditor(Context context) {
		return getGuidePrefs(context).edit();
	}

	public void hideGuide(String key) {
		SharedPreferences.Editor edt = getGuideEditor(mContext);
		edt.putBoolean(key, false);
		edt.commit();
		MainActivity.overlayView.setVisibility(View.GONE);
	}

	public void showGuide(String key, int drawableResId) {
		SharedPreferences prefs = getGuidePrefs(mContext);
		boolean isGuideShow = prefs.getBoolean(key, true);
		if (isGuideShow) {
			MainActivity.overlayView.setVisibility(View.VISIBLE);
			MainActivity.overlayView.setBackgroundResource(drawableResId);
		} else {
			MainActivity.overlayView.setVisibility(View.GONE);
		}
	}

}
