/*
 * Image helpers for the app's photo flow: launching camera, gallery and crop activities, turning
 * returned Uris into files, decoding with downsampling, rotating and saving bitmaps, and clearing
 * and sizing cache files. Camera shots go to name.png in the app directory, which loadCachedBitmap
 * and deleteCachedPhoto find by the same name; rotated images go to the degreedir subdirectory.
 * Decoding goes through getSampleOptions, which keeps images near 800*480 pixels. Launched
 * activities report back to the calling activity with request code 120 or 121. Most failures are
 * printed and turned into null, false or an empty result.
 */
package com.branelor.client.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片工具类
 */
public class ImageUtils {

	/**
	 * 计算缩放比例
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// reqWidth is used as a minimum side length and reqHeight as a maximum pixel count, -1
		// meaning none. The raw ratio is rounded up: up to 8 to the next power of two, above 8 to
		// the next multiple of 8. Example: 6 goes 1, 2, 4, 8 and gives 8; 10 gives (17/8)*8 = 16.
		int n = computeSampleSize(options, reqWidth, reqHeight);
		if (n <= 8) {
			int i = 1;
			while (i < n) {
				i <<= 1;
			}
			return i;
		} else {
			return ((n + 7) / 8) * 8;
		}

	}

	/**
	 * Gives the pixel-cap ratio, or with a side length set, the larger of the side ratio and the
	 * pixel ratio; with neither limit, 1. Example from getSampleOptions: a 4000x3000 image with
	 * cap 384000 gives ceil(sqrt(31.25)) = 6, lowerBound is 128 since no side is given, and 6 is
	 * returned.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// 按像素总数限制得到的最小比例
		int defaultRatio = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt((w * h) / (maxNumOfPixels)));

		int lowerBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength),
						Math.floor(h / minSideLength));
		if (lowerBound < defaultRatio) {
			return defaultRatio;
		}
		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		} else if (minSideLength != -1) {
			return lowerBound;
		}
		return defaultRatio;
	}

	/**
	 * 解压缩加载图片
	 * 
	 * @param path
	 * @return
	 */

	public static Bitmap decodeBitmapFile(String path) {

		Bitmap bitmap = null;

		try {

			// getSampleOptions reads the bounds first, so the file is read twice; a missing or
			// undecodable file gives null.
			bitmap = BitmapFactory.decodeFile(path, getSampleOptions(path));

		} catch (java.lang.OutOfMemoryError e) {

			// Out of memory gives null after requesting garbage collection.
			System.gc();

		}

		return bitmap;

	}

	/**
	 * 拍照并返回拍摄的图片
	 * 
	 * @param context
	 * @param title
	 *            照片名称
	 * @return 照片路径
	 */

	public static Uri takeCameraPhoto(Context context, String title) {

		// Deletes the cached photo named by the value stored under title, then stores title under
		// that key before the new shot is requested.
		try {

			deleteCachedPhoto(FirstRunPrefs.getFirstRunString(context, title)
					+ "");

		} catch (Exception e) {

			e.printStackTrace();

		}

		Uri imageUri = null;

		FirstRunPrefs.setFirstRunString(context, title, title);

		// Without mounted external storage no intent is sent and null is returned.
		if (StorageUtil.isExternalMounted()) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			try {

				File dirs = StorageUtil.getBranelorDir();

				if (!dirs.exists())

					dirs.mkdirs();

				// The Uri is set before the launch, so if the cast to Activity or the launch
				// throws, the Uri is still returned though no camera activity ran.
				imageUri = Uri.fromFile(new File(dirs, title + ".png"));

				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

				((Activity) context).startActivityForResult(intent, 120);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		return imageUri;

	}

	/**
	 * Same capture as takeCameraPhoto but without touching the stored name or deleting an old
	 * file; it uses request code 121 and shows a toast when storage is not mounted.
	 */
	public static Uri takeCameraPhotoOrWarn(Context context, String title) {

		Uri imageUri = null;

		if (StorageUtil.isExternalMounted()) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			try {

				File dirs = StorageUtil.getBranelorDir();

				if (!dirs.exists())

					dirs.mkdirs();

				imageUri = Uri.fromFile(new File(dirs, title + ".png"));

				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

				((Activity) context).startActivityForResult(intent, 121);

			} catch (Exception e) {

				e.printStackTrace();

			}

		} else {

			ToastUtils.showToast(context, "内存卡不存在!");

		}

		return imageUri;

	}

	/**
	 * 将相机拍的图片存储到本地目录
	 * 
	 * @param bitmap
	 * @param title
	 * @return
	 */

	public static File saveBitmapToFile(Bitmap bitmap, String title) {

		File savedFile = null;

		try {

			File dirs = StorageUtil.getBranelorDir();

			if (!dirs.exists())

				dirs.mkdirs();

			// An existing file is deleted and recreated, so each save replaces the previous one;
			// the bytes are JPEG at quality 30 though the name ends in .png, and a null bitmap
			// leaves an empty file.
			savedFile = new File(dirs, title + ".png");

			savedFile.delete();

			if (!savedFile.exists())

				savedFile.createNewFile();

			try (FileOutputStream out = new FileOutputStream(savedFile)) {

				if (bitmap != null) {

					bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);

				}

				out.flush();

			}

		} catch (IOException e) {

			e.printStackTrace();

		} catch (OutOfMemoryError e) {

		}

		// The File is returned even when writing failed, and out of memory is ignored.
		return savedFile;

	}

	/**
	 * 将相机拍的图片存储到本地目录(指定文件夹degreedir)
	 * 
	 * @param bitmap
	 * @param title
	 * @return
	 */

	public static File saveBitmapToDegreeDir(Bitmap bitmap, String title) {

		File savedFile = null;

		try {

			File dirs = StorageUtil.getStorageSubDir("degreedir");

			if (!dirs.exists())

				dirs.mkdirs();

			// title is the complete file name here; no extension is added.
			savedFile = new File(dirs, title);

			savedFile.delete();

			if (!savedFile.exists())

				savedFile.createNewFile();

			try (FileOutputStream out = new FileOutputStream(savedFile)) {

				if (bitmap != null) {

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				}

				out.flush();

			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			// The bitmap is recycled in every case, so callers must not use it after this call.
			if (bitmap != null)

				bitmap.recycle();

		}

		return savedFile;

	}

	public static BitmapFactory.Options getSampleOptions(String path) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight without
		// allocating pixels.
		BitmapFactory.decodeFile(path, options);

		// The sample size keeps the decoded image near 800*480 pixels; the flag is then cleared so
		// the caller's decode loads pixels.
		options.inSampleSize = calculateInSampleSize(options, -1, 800 * 480);

		options.inJustDecodeBounds = false;

		return options;

	}

	/**
	 * 将Uri转为本地绝对路径的文件
	 * 
	 * @param uri
	 * @param isKitKatOrLater
	 * @return
	 */

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static File getFileFromUri(Activity activity, Uri uri,
			boolean isKitKatOrLater) {

		try {

			if (null != uri) {

				// Without the KitKat flag the Uri string is parsed as a java.net.URI and turned
				// into a File, which fits file: Uris.
				if (!isKitKatOrLater)

					return new File(new URI(uri.toString()));

				else {

					int sdkVersion = 0;

					try {

						sdkVersion = Build.VERSION.SDK_INT;

					} catch (Exception e) {

						e.printStackTrace();

					}

					String data = null;

					// Document URIs are resolved through their MediaStore id.
					if (sdkVersion >= Build.VERSION_CODES.KITKAT) {

						if (DocumentsContract.isDocumentUri(activity, uri))

							data = getDocumentImagePath(activity, uri, null);

						else

							data = getDataColumnPath(activity, uri);

					} else

						data = getDataColumnPath(activity, uri);

					// A null or empty path from either lookup gives null.
					if (StringUtil.isNotEmpty(data))

						return new File(data);

				}

			}

		} catch (URISyntaxException e) {

			e.printStackTrace();

		}

		// A null Uri, a failed lookup or a malformed Uri string all end here with null.
		return null;

	}

	private static String getDataColumnPath(Activity activity, Uri uri) {

		String[] projection = new String[] { MediaStore.Images.Media.DATA };

		// No cursor or no row gives null. getColumnIndexOrThrow throws if the data column is
		// absent; the cursor is closed in every case.
		Cursor cursor = activity.getContentResolver().query(uri, projection,
				null, null, null);

		if (cursor == null)

			return null;

		try {

			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			return cursor.moveToFirst() ? cursor.getString(columnIndex) : null;

		} finally {

			cursor.close();

		}

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getDocumentImagePath(Activity activity, Uri uri,
			String selection) {

		String docId = DocumentsContract.getDocumentId(uri);

		// Only the media provider's ids have the form "type:id" naming a MediaStore row, so
		// "image:42" gives "42". Other providers' documents give the default.
		String[] split = docId.split(":");

		if (!"com.android.providers.media.documents".equals(uri.getAuthority())
				|| split.length < 2)

			return selection;

		String id = split[1];

		// 查询无结果时返回传入的默认值
		String data = selection;

		String[] projection = new String[] { MediaStore.Images.Media.DATA };

		// Looks up the row in external images by the numeric part of the document id.
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				"_id=?", new String[] { id }, null);

		int columnIndex = cursor.getColumnIndex(projection[0]);

		if (cursor.moveToFirst())

			data = cursor.getString(columnIndex);

		cursor.close();

		return data;

	}

	/**
	 * 清空缓存和计算缓存大小
	 * 
	 * @param files
	 * @return
	 */

	public static String clearFilesAndGetSize(List files) {

		// Each entry is deleted first, so the size computed next covers only what could not be
		// deleted; a deleted path is neither a file nor listable and adds nothing.
		for (Iterator it = files.iterator(); it.hasNext();) {

			File file = (File) it.next();

			if (file != null) {

				deleteRecursively(file);

			}
		}

		return calculateFilesSize(files, true);

	}

	/**
	 * Running total shared by calculateFilesSize and its recursive calls; calls must not overlap,
	 * since they all add to this one field.
	 */
	static long totalFileSize;

	/**
	 * 计算文件的大小(包含其中的文件和文件夹)
	 * 
	 * @param files
	 * @param sign
	 *            : sign为true代表初始调用，false为递归调用
	 * @return
	 */

	public static String calculateFilesSize(List files, boolean sign) {

		boolean initialCall = sign;

		// Only the initial call resets the total; sign is set to false before recursing so nested
		// calls keep adding to it.
		if (sign) {

			totalFileSize = 0;

			sign = false;

		}

		for (Iterator it = files.iterator(); it.hasNext();) {

			File file = (File) it.next();

			if (file != null) {

				// Files add their length; directories add their children through a recursive call;
				// a path whose listing is null adds nothing.
				if (file.isFile()) {

					totalFileSize += file.length();

				} else {

					List subFiles = new ArrayList();

					File[] children = file.listFiles();

					if (children != null) {

						for (File child : children) {

							subFiles.add(child);

						}

						calculateFilesSize(subFiles, sign);

					}
				}
			}
		}

		// Totals under 5120 bytes are reported as 0B, once the initial call has the whole total.
		if (initialCall && totalFileSize < 5 * 1024)

			totalFileSize = 0;

		return formatFileSize(totalFileSize);

	}

	/**
	 * 递归删除文件也文件夹里的文件
	 * 
	 * @param file
	 */

	public static void deleteRecursively(File file) {

		// Children go first because File.delete needs a directory to be empty; for a plain file
		// listFiles is null and only the final delete runs.
		File[] files = file.listFiles();

		if (files != null) {

			for (int i = 0; i < files.length; i++)

				if (files[i].isFile()) {

					files[i].delete();

				} else if (files[i].isDirectory()) {

					deleteRecursively(files[i]);

				}
		}

		file.delete();

	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileS
	 * @return
	 */

	public static String formatFileSize(long fileS) {

		// The #0 pattern prints whole numbers, so 1792 bytes is 1.75K shown as 2K; each unit is
		// 1024 times the last.
		DecimalFormat df = new DecimalFormat("#0");

		String fileSizeString = "";

		if (fileS < 1024) {

			fileSizeString = df.format((double) fileS) + "B";

		} else if (fileS < 1048576) {

			fileSizeString = df.format((double) fileS / 1024) + "K";

		} else if (fileS < 1073741824) {

			fileSizeString = df.format((double) fileS / 1048576) + "M";

		} else {

			fileSizeString = df.format((double) fileS / 1073741824) + "G";

		}

		return fileSizeString;

	}

	/**
	 * 保存图片至本地degreedir，有旋转角度
	 * 
	 * @param degrees
	 * @param bitmap
	 * @param newPicFileName
	 * @return
	 */

	public static File saveRotatedBitmap(int degrees, Bitmap bitmap,
			String newPicFileName) {

		Matrix m = new Matrix();

		m.postRotate(degrees);

		Bitmap rotated = null;

		// The source bitmap and the rotated copy are both recycled whether saving succeeds or not;
		// out of memory returns null.
		try {

			rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);

			return saveBitmapToDegreeDir(rotated, newPicFileName);

		} catch (OutOfMemoryError e) {

			e.printStackTrace();

		} finally {

			if (bitmap != null)

				bitmap.recycle();

			if (rotated != null)

				rotated.recycle();

		}

		return null;

	}

	/**
	 * 选择图片
	 * 
	 * @param context
	 */

	public static void pickImageFromGallery(Context context) {

		// The chosen image comes back with request code 120, the same code takeCameraPhoto uses,
		// so the result handler has to tell the two apart.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

		intent.addCategory(Intent.CATEGORY_OPENABLE);

		intent.setType("image/*");

		((Activity) context).startActivityForResult(intent, 120);

	}

	/**
	 * 剪切图片
	 * 
	 * @param context
	 * @param uri
	 */

	public static void cropImage(Context context, Uri uri) {

		try {

			// Asks the crop action for a square 320x320 result returned as data in the result
			// intent, with request code 121; any exception, such as no activity handling the
			// action, shows a toast instead.
			Intent intent = new Intent("com.android.camera.action.CROP");

			intent.setDataAndType(uri, "image/*");

			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", 1); // xy的比例，为1，表示正方形

			intent.putExtra("aspectY", 1);

			intent.putExtra("outputX", 320);

			intent.putExtra("outputY", 320);

			intent.putExtra("return-data", true);

			intent.putExtra("noFaceDetection", true);

			((Activity) context).startActivityForResult(intent, 121);

		} catch (Exception e) {

			ToastUtils.showToast(context, "裁剪失败！");

		}

	}

	public static String getFileName(File file) {

		// A null file gives an empty string.
		String fileName = "";

		try {

			if (file != null)

				fileName = file.getName();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return fileName;

	}

	public static File toFileOrNull(String path) {

		File file = null;

		try {

			// A null or empty path gives null.
			if (!TextUtils.isEmpty(path))

				file = new File(path);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return file;

	}

	/**
	 * 读取saveBitmapToFile存下的图片，不存在时返回null
	 */
	public static Bitmap loadCachedBitmap(String photoName) {

		File dirs = StorageUtil.getBranelorDir();

		// Reads the file saveBitmapToFile writes for the same name; a missing directory or file
		// gives null.
		File file = dirs == null ? null : new File(dirs, photoName + ".png");

		return file != null && file.exists() ? decodeBitmapFile(file.getPath()) : null;

	}

	public static boolean deleteCachedPhoto(String photoName) {

		try {

			File dirs = StorageUtil.getBranelorDir();

			// Returns true only when name.png existed and was deleted; any exception gives false.
			File photoFile = new File(dirs, photoName + ".png");

			if (photoFile != null) {

				if (photoFile.exists()) {

					return photoFile.delete();

				}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

		return false;

	}

	public static int readExifRotation(String filePath) {

		ExifInterface exifInterface;

		int degree = 0;

		try {

			exifInterface = new ExifInterface(filePath);

			int tag = exifInterface.getAttributeInt(

			ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three rotation tags map to degrees; normal, mirrored or missing orientation
			// and read errors all give 0.
			switch (tag) {

			case ExifInterface.ORIENTATION_NORMAL:

				degree = 0;

				break;

			case ExifInterface.ORIENTATION_ROTATE_180:

				degree = 180;

				break;

			case ExifInterface.ORIENTATION_ROTATE_270:

				degree = 270;

				break;

			case ExifInterface.ORIENTATION_ROTATE_90:

				degree = 90;

			}

		} catch (IOException e) {

			e.printStackTrace();

		}

		return degree;

	}

	/**
	 * 从文件本地路径中返回文件名(去掉最后4个字符，即.png后缀)
	 * 
	 * @param path
	 *            /storage/branelor/degreedir/111.png,返回 111
	 * @return
	 */

	public static String getFileNameWithoutExtension(String path) {

		String fileName = null;

		try {

			// Drops the last four characters, so /a/111.png gives 111; a name shorter than four
			// characters throws inside and the full name is kept, and a null path gives null.
			fileName = new File(path).getName();

			int splitIndex = fileName.length() - 4;

			fileName = fileName.substring(0, splitIndex);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return fileName;

	}

}
