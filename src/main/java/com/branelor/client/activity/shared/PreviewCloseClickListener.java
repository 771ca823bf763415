/*
 * Close handler for the preview screen that asks the runtime for garbage collection and then
 * finishes PreviewPictureActivity.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class PreviewCloseClickListener implements View.OnClickListener {

    final PreviewPictureActivity activity;

    PreviewCloseClickListener(PreviewPictureActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
    	
        //垃圾回收
        System.gc();
		
		//销毁当前界面
		activity.finish();
	}
}
