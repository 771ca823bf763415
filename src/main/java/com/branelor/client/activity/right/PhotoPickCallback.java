/*
 * Reacts to the photo popup's choices. The picture option opens the gallery picker. The camera
 * option starts a capture and stores the returned Uri in the activity for cropping later. The
 * image option does nothing.
 */
package com.branelor.client.activity.right;

import com.branelor.client.util.ImageSelectCallback;
import com.branelor.client.util.ImageUtils;

class PhotoPickCallback implements ImageSelectCallback {
	final PersonalProfileActivity activity;
	
	PhotoPickCallback(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageClick() {
	}

	@Override
	public void onPictureClick() {
		ImageUtils.pickImageFromGallery(this.activity);
	}

	@Override
	public void onCameraClick() {
		this.activity.photoUri = ImageUtils.takeCameraPhoto(this.activity, "big_"+activity.photoName);
	}
}
