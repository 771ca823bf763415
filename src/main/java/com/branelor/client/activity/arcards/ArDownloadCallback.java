/*
 * Receives the HTTP download of an album's fr.dat list for ArListFragment. It reports progress on
 * the selected grid item and, on success, reads the list and starts the per-file downloads.
 */
package com.branelor.client.activity.arcards;

import com.branelor.client.R;
import com.branelor.client.util.ToastUtils;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ArDownloadCallback extends AjaxCallBack<File> {
	final ArListFragment fragment;
	ArDownloadCallback(final ArListFragment fragment){
	 super();
	 this.fragment = fragment;
	}
	
	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
		// Progress here is a 0–100 percentage: 300 of 1200 bytes gives 25. Callbacks that arrive
		// after the fragment's view is destroyed are ignored.
		if (!fragment.destroyed)
			fragment.gridAdapter.setItemDownloadProgress(
					fragment.selectedIndex,
					(int) (100 * current / (count)));
	}

	/**
	 * 文件列表下载完成
	 */
	@Override
	public void onSuccess(File file) {
		super.onSuccess(file);
		if (file != null) {
			// 读取文件列表
			fragment.files = fragment.readFileList(fragment.localDir + "fr.dat");
			// 执行下载; a list that can't be read fails as a download does
			if (fragment.files != null)
				fragment.downloadFiles();
			else
				onFailure(null, 0, fragment.getString(R.string.download_error_failed));
		}
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String description) {
		super.onFailure(error, statusCode, description);
		// Clearing busy marks the fragment idle again before the error text is shown.
		fragment.busy = false;
		ToastUtils.show(fragment.getActivity(), description);
	}

}
