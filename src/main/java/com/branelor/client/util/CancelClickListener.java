/*
 * Handles the popup's cancel option: closes the owning popup without calling any method of its
 * callback.
 */
package com.branelor.client.util;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	
	final ImageSelectPopup popup;
	
	CancelClickListener(ImageSelectPopup popup) {
        this.popup = popup;
    }
	
	@Override
	public void onClick(View v) {

		popup.dismissPopup();

	}

}
