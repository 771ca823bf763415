/*
 * HTTP download callback for the grid item at position. A non-null file reports completion to the
 * owner; a failure clears busy, shows a failure toast and resets the selected item's progress to
 * 0.
 */
package com.branelor.client.activity.arcards;

import android.util.Log;

import com.branelor.client.util.ToastUtils;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class FileDownloadCallback extends AjaxCallBack {
	private final int position;
	final ArListFragment owner;

	FileDownloadCallback(ArListFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	public void onFileDownloaded(File file) {
		super.onSuccess(file);
		if (file != null) {
			this.owner.onFileDownloaded(this.position);
		}
	}

	@Override
	public void onSuccess(Object file) {
		// The untyped success value is cast to File and passed on, and a null file is ignored.
		onFileDownloaded((File) file);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		this.owner.busy = false;
		ToastUtils.show(this.owner.getActivity(), "下载失败");
		Log.e("arclient", " onFailure    " + strMsg);
		// Progress is reset for selectedIndex, not for position, so the reset applies to whichever
		// item is currently selected.
		this.owner.gridAdapter.setItemDownloadProgress(this.owner.selectedIndex,
				0);
	}
}
