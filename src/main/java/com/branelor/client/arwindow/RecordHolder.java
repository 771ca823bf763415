/*
 * Caches the views of one grid cell; getView keeps it in the row's tag to skip repeated lookups.
 */
package com.branelor.client.arwindow;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class RecordHolder {
	TextView txtTitle;
	ImageView imageItem;
	TextView txtDownloading;
	ProgressBar pbDownloadProgress;
	ProgressBar pbCheckTotalSize;
	TextView tvDownloadOk;
}
