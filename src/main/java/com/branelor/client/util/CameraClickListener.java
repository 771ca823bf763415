/*
 * Forwards a click on the popup's camera option to its callback's onCameraClick, then closes the
 * popup.
 */
package com.branelor.client.util;

import android.view.View;

class CameraClickListener implements android.view.View.OnClickListener {
	
	final ImageSelectPopup popup;
	
	CameraClickListener(ImageSelectPopup popup) {
        this.popup = popup;
    }
	
	@Override
	public void onClick(View v) {

		popup.callback.onCameraClick();
		popup.dismissPopup();

	}

}
