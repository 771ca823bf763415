/*
 * A click handler that reaches SharedFragment's tipHelper through the MarryAddActionReceiver it
 * was built with and hides that guide.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class MarryAddCardGuideClickListener implements View.OnClickListener {
	
	final MarryAddActionReceiver receiver;
    
    MarryAddCardGuideClickListener(MarryAddActionReceiver receiver) {
        this.receiver = receiver;
    }

	/**
	 * Only hides the guide. It is attached when the card view is swapped for the code view.
	 */
	@Override
	public void onClick(View v) {
		
		//隐藏引导图片
		receiver.fragment.tipHelper.hideGuide("SharedFragment");
		
	}
}
