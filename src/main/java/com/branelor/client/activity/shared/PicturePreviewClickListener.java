/*
 * Opens PreviewPictureActivity for the photo just taken, passing the image file's path string as
 * path and true as native.
 */
package com.branelor.client.activity.shared;

import android.content.Intent;
import android.view.View;

class PicturePreviewClickListener implements View.OnClickListener {

    final SharedPictureActivity activity;

    PicturePreviewClickListener(SharedPictureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

		//拍摄照片预览功能
		Intent intent = new Intent(activity, PreviewPictureActivity.class);
		// imageFile must already be set when this click arrives, because its path string is read
		// here.
		intent.putExtra("path", activity.imageFile.toString());
		intent.putExtra("native", true);
		activity.startActivity(intent);
	}
}
