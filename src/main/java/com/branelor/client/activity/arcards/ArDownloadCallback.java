package com.branelor.client.activity.arcards;

import com.branelor.client.R;
import com.branelor.client.util.ToastUtils;

import java.io.File;

class ArDownloadCallback extends com.a.a.a.a.b.a_2<File> {
	final ArListFragment fragment;
	ArDownloadCallback(final ArListFragment fragment){
	 super();
	 this.fragment = fragment;
	}
	
	@Override
	public void a(long count, long current) {
		super.a(count, current);
		if (!fragment.destroyed)
			fragment.gridAdapter.setItemDownloadProgress(
					fragment.selectedIndex,
					(int) (100 * current / (count)));
	}

	/**
	 * 文件列表下载完成
	 */
	@Override
	public void a(File file) {
		super.a(file);
		if (file != null) {
			// 读取文件列表
			fragment.files = fragment.showDialog(fragment.localDir + "fr.dat");
			// 执行下载; a list that can't be read fails as a download does
			if (fragment.files != null)
				fragment.downloadFiles();
			else
				a(null, 0, fragment.getString(R.string.download_error_failed));
		}
	}

	@Override
	public void a(Throwable error, int statusCode, String description) {
		super.a(error, statusCode, description);
		fragment.busy = false;
		ToastUtils.show(fragment.getActivity(), description);
	}

}
