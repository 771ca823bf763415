/*
 * Stand-in for the image loader the app calls as com.lib.image.cache.loader.ImageLoader (no
 * registry serves it): the same loader as com.image.loader.core.display.ImageLoader, under the
 * names FlowListAdapter calls (displayImage and clearCache are inherited).
 */
package com.lib.image.cache.loader;

import android.content.Context;

public class ImageLoader extends com.image.loader.core.display.ImageLoader {

	private static ImageLoader instance;

	protected ImageLoader(Context context) {
		super(context);
	}

	public static ImageLoader getInstance(Context context) {
		if (instance == null)
			instance = new ImageLoader(context);
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void setCacheDirName(String dirName) {
		setCacheDir(dirName);
	}
}
