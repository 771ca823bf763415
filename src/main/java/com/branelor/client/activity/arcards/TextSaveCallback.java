/*
 * HTTP callback that writes a text reply as UTF-8 to filePath, replacing any existing file, and
 * then reports the item at position as downloaded.
 */
package com.branelor.client.activity.arcards;

import android.util.Log;

import com.branelor.client.util.ToastUtils;

import java.io.FileOutputStream;

import net.tsz.afinal.http.AjaxCallBack;

class TextSaveCallback extends AjaxCallBack {
	private final String filePath;
	private final int position;
	final ArListFragment owner;

	TextSaveCallback(ArListFragment owner, String filePath, int position) {
		this.owner = owner;
		this.filePath = filePath;
		this.position = position;
	}

	@Override
	public void onSuccess(Object content) {
		onSuccess((String) content);
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			FileOutputStream fos = new FileOutputStream(this.filePath);
			// The bytes are encoded explicitly as UTF-8, so the file does not depend on the
			// platform default charset.
			byte[] bytes = content.getBytes("utf-8");
			fos.write(bytes);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("arclient", e.toString());
		}
		// onFileDownloaded runs even when writing failed, because the catch only logs.
		this.owner.onFileDownloaded(this.position);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Log.d(" ", strMsg);
		// Failure clears busy so that another download can start. It resets progress for
		// selectedIndex rather than position.
		this.owner.busy = false;
		ToastUtils.show(this.owner.getActivity(), "下载失败");
		Log.e("arclient", " onFailure    " + strMsg);
		this.owner.gridAdapter.setItemDownloadProgress(this.owner.selectedIndex,
				0);
	}
}
