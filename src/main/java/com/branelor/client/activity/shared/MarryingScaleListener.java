package com.branelor.client.activity.shared;

import android.view.ScaleGestureDetector;

class MarryingScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	private float startScale;
	private float endScale;
    
    final MarryingActivity activity;

    MarryingScaleListener(MarryingActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false keeps the gesture's start span, so at the end getScaleFactor gives the
        // whole gesture's scale. Columns change only when the gesture ends, not during it.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
    	//设置初始值
    	startScale = detector.getScaleFactor();
        // Must return true, or the detector ignores the rest of the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    	//设置结束值
    	endScale = detector.getScaleFactor();
    	//根据缩放比例调整列数
    	if(startScale > endScale) {
    		// Pinching in (start > end) gives 3 columns, spreading gives 2, and equal factors also
    		// give 3.
    		activity.flowListLayout.setColumns(3);
    	}else if(startScale < endScale){
    		activity.flowListLayout.setColumns(2);
    	}else {
    		activity.flowListLayout.setColumns(3);
    	}
    }
}
