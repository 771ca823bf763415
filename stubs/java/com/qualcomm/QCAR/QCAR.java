/*
 * Stand-in for the QCAR (Vuforia) AR engine's Java entry class, which no registry serves. It is
 * plain: it tracks nothing and only lets the app's start-up chain run (init reports progress up
 * to 100, then the engine counts as initialized until deinit). The system property
 * branelor.qcar.init=<negative progress> makes init fail with that value (-2: device not supported).
 */
package com.qualcomm.QCAR;

import android.app.Activity;

public class QCAR {

	/** Initialization flag for an OpenGL ES 2.0 context. */
	public static final int GL_20 = 2;

	private static int sProgress = 0;
	private static boolean sInitialized = false;

	/** Remembers nothing: the stand-in needs neither the activity nor the flags. */
	public static void setInitParameters(Activity activity, int flags) {
		sProgress = 0;
	}

	/** One initialization step; returns the progress in percent (100 = done). */
	public static int init() {
		String fail = System.getProperty("branelor.qcar.init");
		if (fail != null)
			return Integer.parseInt(fail);
		// Each call adds 50 and loads nothing, so the second call returns 100 and marks the engine
		// initialized.
		sProgress = Math.min(100, sProgress + 50);
		sInitialized = sProgress == 100;
		return sProgress;
	}

	public static boolean isInitialized() {
		return sInitialized;
	}

	public static void deinit() {
		sInitialized = false;
		sProgress = 0;
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onSurfaceCreated() {
	}

	public static void onSurfaceChanged(int width, int height) {
	}
}
