/*
 * Stand-in for a second copy of the image loader that TakeMarryAdapter calls (no registry serves
 * it): the same loader as com.image.loader.core.display.ImageLoader, with an instance and settings
 * of its own.
 */
package com.image.loader.core.display;

import android.content.Context;

public class ImageLoaderFacade extends ImageLoader {

	private static ImageLoaderFacade instance;

	protected ImageLoaderFacade(Context context) {
		super(context);
	}

	public static ImageLoaderFacade getInstance(Context context) {
		if (instance == null)
			instance = new ImageLoaderFacade(context);
		instance.context = context.getApplicationContext();
		return instance;
	}
}
