/*
 * Replacement for the image loader library the app calls as com.image.loader.core.display.ImageLoader
 * (com.lib.image.cache.loader.ImageLoader and ImageLoaderFacade are facades over this one). It loads
 * an http(s) URL with a GET, or a local file path, off the main thread; decodes it (sampled down
 * to at most 1280 px a side); keeps it in a memory cache and, for URLs, a disk cache under
 * <cache dir>/image_loader_cache[/<cache dir name>] (the folder CacheUtil measures and clears); and
 * sets it on the view on the main thread, unless the view has since been given another URL.
 */
package com.image.loader.core.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private static final int MAX_SIDE = 1280;
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	/** The URL each view was last given; a late result for an older URL is dropped. */
	private static final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static ImageLoader instance;

	protected Context context;
	private int defaultImage;
	private boolean memoryCacheEnabled = true;
	private boolean diskCacheEnabled = true;
	private int animationTime;
	private String cacheDirName = "";

	protected ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ImageLoader getInstance(Context context) {
		if (instance == null)
			instance = new ImageLoader(context);
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void setDefaultImage(int resId) {
		defaultImage = resId;
	}

	public void setCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
		diskCacheEnabled = enabled;
	}

	public void setDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
	}

	public void setAnimationTime(int millis) {
		animationTime = millis;
	}

	public void setCacheDir(String dirName) {
		cacheDirName = dirName == null ? "" : dirName;
	}

	public void displayImage(String url, ImageView view) {
		display(url, view);
	}

	public void display(final String url, final ImageView view) {
		wanted.put(view, url == null ? "" : url);
		Bitmap bitmap = TextUtils.isEmpty(url) ? null : memory.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		if (defaultImage != 0)
			view.setImageResource(defaultImage);
		if (TextUtils.isEmpty(url))
			return;
		final Handler main = new Handler(Looper.getMainLooper());
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = load(url);
				main.post(new Runnable() {
					public void run() {
						show(url, view, loaded);
					}
				});
			}
		});
	}

	/**
	 * The bitmap at once if it is in memory, on disk or a local file; otherwise null, and the
	 * download goes on to the view.
	 */
	public Bitmap loadBitmap(String url, ImageView view) {
		if (TextUtils.isEmpty(url))
			return null;
		Bitmap bitmap = memory.get(url);
		if (bitmap == null && (!isRemote(url) || (diskCacheEnabled && cacheFile(url).isFile())))
			bitmap = load(url);
		if (bitmap == null)
			display(url, view);
		return bitmap;
	}

	public void removeCache(String url) {
		if (url == null)
			return;
		memory.remove(url);
		cacheFile(url).delete();
	}

	/** Frees the bitmaps held in memory; the disk cache stays (CacheUtil clears it). */
	public void clearCache() {
		memory.evictAll();
	}

	private void show(String url, ImageView view, Bitmap bitmap) {
		if (!url.equals(wanted.get(view)))
			return;
		wanted.remove(view);
		if (bitmap == null)
			return;
		view.setImageBitmap(bitmap);
		if (animationTime > 0) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(animationTime);
			view.startAnimation(fade);
		}
	}

	/** Never throws: a failed load gives null. */
	private Bitmap load(String url) {
		try {
			byte[] data;
			File file = cacheFile(url);
			if (!isRemote(url))
				data = read(new FileInputStream(url.startsWith("file://") ? url.substring(7) : url));
			else if (diskCacheEnabled && file.isFile())
				data = read(new FileInputStream(file));
			else {
				data = download(url);
				if (diskCacheEnabled) {
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
				}
			}
			Bitmap bitmap = decode(data);
			if (bitmap != null && memoryCacheEnabled)
				memory.put(url, bitmap);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isRemote(String url) {
		return url.startsWith("http://") || url.startsWith("https://");
	}

	private File cacheFile(String url) {
		File dir = new File(context.getCacheDir(), "image_loader_cache");
		if (cacheDirName.length() > 0)
			dir = new File(dir, cacheDirName);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return new File(dir, new BigInteger(1, md5).toString(16));
		} catch (Exception e) {
			return new File(dir, Integer.toHexString(url.hashCode()));
		}
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static Bitmap decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
