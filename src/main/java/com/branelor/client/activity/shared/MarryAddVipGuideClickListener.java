/*
 * A click handler for the vip guide that goes through its MarryAddActionReceiver to
 * SharedFragment's tipHelper and hides the guide for "SharedFragment".
 */
package com.branelor.client.activity.shared;

import android.view.View;

class MarryAddVipGuideClickListener implements View.OnClickListener {
	
	final MarryAddActionReceiver receiver;
    
    MarryAddVipGuideClickListener(MarryAddActionReceiver receiver) {
        this.receiver = receiver;
    }

	/**
	 * Only hides the guide, just like MarryAddCardGuideClickListener. It is attached when the
	 * vip view is swapped for the code view.
	 */
	@Override
	public void onClick(View v) {
		
		//隐藏引导图片
		receiver.fragment.tipHelper.hideGuide("SharedFragment");
	}
}
