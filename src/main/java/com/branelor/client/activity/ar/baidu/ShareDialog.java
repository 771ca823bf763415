/*
 * Saves a Bitmap as a PNG in the app cache, wraps it in a FileProvider content Uri and offers it
 * through the system chooser, adding the subject and text only when they are given. A null image,
 * or any failure while writing, building the Uri or starting the chooser, ends in a toast instead
 * of an exception.
 */
package com.branelor.client.activity.ar.baidu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.branelor.client.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享：把图片存成文件，交给系统的分享面板（Intent.ACTION_SEND）。
 * 文件放在 cache/share/ 下，经 FileProvider（authority 为 包名 + ".fileprovider"）给出。
 */
public class ShareDialog {

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * title、text 可为 null；image 为要分享的图片；type 为分享方式（图片分享时 ReplayActivity 传 2）。
	 */
	public void showInviteDialog(String title, String text, Bitmap image, int type) {
		if (image == null) {
			ToastUtils.show(activity, "图片不存在！");
			return;
		}
		try {
			File dir = new File(activity.getCacheDir(), "share");
			dir.mkdirs();
			// The file name is always the same, so each share replaces the previous picture.
			File file = new File(dir, "share.png");
			FileOutputStream out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// getUriForFile throws unless a provider with this authority covers the cache path;
			// the catch below turns that into the failure toast.
			Uri uri = FileProvider.getUriForFile(activity,
					activity.getPackageName() + ".fileprovider", file);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			if (title != null)
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
			if (text != null)
				intent.putExtra(Intent.EXTRA_TEXT, text);
			// Without this grant the receiving app could not open the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(Intent.createChooser(intent, "分享到"));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, "分享失败");
		}
	}
}
