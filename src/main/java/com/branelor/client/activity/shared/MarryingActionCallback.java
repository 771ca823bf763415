/*
 * Handles the three choices of the image-select popup for MarryingActivity. The video choice opens
 * the recording screen with the wedding id and uuid. The picture choice opens the gallery picker.
 * The camera choice builds a photo name from the user id and a timestamp, then keeps the returned
 * Uri on the activity.
 */
package com.branelor.client.activity.shared;

import android.os.Bundle;

import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.FeedSampleData;
import com.branelor.client.util.ImageSelectCallback;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.UserPrefs;

class MarryingActionCallback implements ImageSelectCallback {

    final MarryingActivity activity;
    
    MarryingActionCallback(MarryingActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onImageClick() {
		//视频录制
		Bundle bundle = new Bundle();
		// The recording screen receives the wedding id and uuid through this bundle under these
		// key names.
		bundle.putString("weddingId", activity.weddingId);
		bundle.putString("uuid", activity.uuid);
        ActivityNavigator.startActivity(activity, RecordingVideoActivity.class, bundle);
	}

	@Override
	public void onPictureClick() {
		//选择本地照片
    	ImageUtils.pickImageFromGallery(activity);  
	}

	/**
	 * photoName is userId_timestamp, for example "42_123456", and it is handed to the camera
	 * helper. imageUri keeps whatever that helper returns.
	 */
	@Override
	public void onCameraClick() {
		//指定后缀时间戳
		activity.photoName = UserPrefs.loadUser(activity).getUserId() + "_" 
				+ FeedSampleData.getTimestamp();
    	//照相机进入相片拍摄模式
		activity.imageUri = ImageUtils.takeCameraPhotoOrWarn(activity

				, activity.photoName);
		
	}
}
