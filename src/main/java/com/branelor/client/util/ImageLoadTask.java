/*
 * Loads a thumbnail off the UI thread, taking the cached bitmap named after the file or else a
 * frame grabbed from the path, then shows it in an ImageView and reveals a holder view.
 */
package com.branelor.client.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

public class ImageLoadTask extends AsyncTask {

	private String path;
	private ImageView imageView;
	private ImageView holderView;

	/**
	 * params must hold, in order, the source path, the target ImageView and the holder view; other
	 * types throw ClassCastException.
	 */
	protected Bitmap loadBitmap(Object... params) {
		// 第一个参数
		path = (String) params[0];
		imageView = (ImageView) params[1];
		holderView = (ImageView) params[2];
		String fileName = ImageUtils.getFileNameWithoutExtension(path);
		System.gc();
		Bitmap bitmap = ImageUtils.loadCachedBitmap(fileName);
		if (bitmap == null) {
			bitmap = VideoThumbnails.getVideoFrame(path, 60, 80);
			// A freshly grabbed frame is saved under the same name, so the next load of this path
			// hits the cache.
			ImageUtils.saveBitmapToFile(bitmap, fileName);
		}
		return bitmap; 
	}

	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			holderView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
