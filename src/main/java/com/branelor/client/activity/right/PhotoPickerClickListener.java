/*
 * Shows the photo-selection popup anchored to the tapped layout, passing 0 as the second argument;
 * it does nothing if the popup has not been created.
 */
package com.branelor.client.activity.right;

import android.view.View;

class PhotoPickerClickListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
	
	PhotoPickerClickListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(this.activity.photoPicker != null){
			this.activity.photoPicker.showPopup(v, 0);
		}
	}
}
