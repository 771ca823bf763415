/*
 * Toggles SharedPictureActivity's emoji grid by reading and writing the activity's isShowGrid
 * field, which has to match whether mGridView is visible.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class PictureEmojiToggleListener implements View.OnClickListener {

    final SharedPictureActivity activity;

    PictureEmojiToggleListener(SharedPictureActivity activity) {
        this.activity = activity;
    }

	/**
	 * The flag is flipped after each change, so the next click does the opposite.
	 */
	@Override
	public void onClick(View v) {
		//表情包按钮触发
		if(activity.isShowGrid) {
			//隐藏表情包
			activity.mGridView.setVisibility(View.GONE);
			// Hiding only changes visibility, while showing goes through showFaces.
			activity.isShowGrid = false;
		}else {
			//显示表情包
			activity.showFaces();
			activity.isShowGrid = true;
		}
	}
}
