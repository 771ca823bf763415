package com.branelor.client.activity.shared;

import android.view.View;

/**
 * Face button handler that hides the emoji grid when gridShown is true and shows it otherwise,
 * flipping gridShown to match.
 */
class VideoToggleGridClickListener implements View.OnClickListener {

    final SharedVideoActivity activity;

    VideoToggleGridClickListener(SharedVideoActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		//表情包按钮触发
		if(activity.gridShown) {
			//隐藏表情包
			activity.faceGrid.setVisibility(View.GONE);
			activity.gridShown = false;
		}else {
			//显示表情包
			activity.showFaceGrid();
			activity.gridShown = true;
		}
	}
}
