package com.branelor.client.activity.shared;

import android.view.View;

class MarryAddHideFragmentClickListener implements View.OnClickListener {
	
	final MarryAddActionReceiver receiver;
    
    MarryAddHideFragmentClickListener(MarryAddActionReceiver receiver) {
        this.receiver = receiver;
    }

	/**
	 * Only hides the guide, just like MarryAddShowFragmentClickListener. It is attached when the
	 * vip view is swapped for the code view.
	 */
	@Override
	public void onClick(View v) {
		
		//隐藏引导图片
		receiver.fragment.tipHelper.hideGuide("SharedFragment");
	}
}
