package com.branelor.client.activity.arcards;

import android.util.Log;

import com.branelor.client.util.ToastUtils;

import java.io.File;

/**
 * Reports position to the owner once a file arrives; progress updates pass straight to the
 * superclass.
 */
class FileDownloadCallback extends com.a.a.a.a.b.a_2 {
	private final int position;
	final ArListFragment owner;

	FileDownloadCallback(ArListFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void a(long current, long count) {
		super.a(current, count);
	}

	public void onFileDownloaded(File file) {
		super.a(file);
		// A null file skips the owner notification for this position.
		if (file != null) {
			this.owner.onFileDownloaded(this.position);
		}
	}

	@Override
	public void a(Object file) {
		onFileDownloaded((File) file);
	}

	@Override
	public void a(Throwable t, int errorNo, String strMsg) {
		super.a(t, errorNo, strMsg);
		this.owner.busy = false;
		ToastUtils.show(this.owner.getActivity(), "下载失败");
		Log.e("arclient", " onFailure    " + strMsg);
		this.owner.gridAdapter.setItemDownloadProgress(this.owner.selectedIndex,
				0);
	}
}
