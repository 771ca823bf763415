/*
 * Opens the video at the activity's stored path in an external player through an ACTION_VIEW
 * intent.
 */
package com.branelor.client.activity.shared;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {

    final SharedVideoActivity activity;

    VideoPlayClickListener(SharedVideoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		 Uri uri = Uri.parse(activity.videoPath);    
         //调用系统自带的播放器    
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);    
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    
         // setType clears any data set before it, so it is setDataAndType that ends up setting
         // both the Uri and the video MIME type.
         intent.setType("video/*");    
         intent.setDataAndType(uri, "video/*");  
         activity.startActivity(intent); 
	}
}
