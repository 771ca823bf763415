/*
 * Stand-in for the obfuscated image loader com.a.a.a.b.b_2 (no registry serves it): the same
 * loader as com.image.loader.core.display.ImageLoader, under the names TakeMarryAdapter calls.
 */
package com.a.a.a.b;

import android.content.Context;
import android.widget.ImageView;

public class b_2 extends com.image.loader.core.display.ImageLoader {

	private static b_2 instance;

	protected b_2(Context context) {
		super(context);
	}

	/** getInstance */
	public static b_2 a(Context context) {
		if (instance == null)
			instance = new b_2(context);
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** setDefaultImage */
	public void b(int resId) {
		setDefaultImage(resId);
	}

	/** setCacheEnabled */
	public void a(boolean enabled) {
		setCacheEnabled(enabled);
	}

	/** setCacheDir */
	public void a(String dirName) {
		setCacheDir(dirName);
	}

	/** display */
	public void a(String url, ImageView view) {
		display(url, view);
	}
}
