package com.branelor.client.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.HashMap;

/**
 * Grabs one frame from a video file with MediaMetadataRetriever and returns it as a bitmap, or
 * null on any failure. The width and height arguments are not read. The retriever is released on
 * every path.
 */
public class VideoThumbnails {
	
	/**
	 * 视频缩略图
	 * @param filePath 视频路径
	 * @param width 未使用
	 * @param height 未使用
	 * @return 首帧图像，失败时为null
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Bitmap getVideoFrame(String filePath,int width,int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// On API 14 and up, the overload taking an empty header map is used.
				retriever.setDataSource(filePath, new HashMap<String, String>());
			} else {
				retriever.setDataSource(filePath);
			}
			try {
				// getFrameAtTime with no time lets the retriever choose the frame; running out of
				// memory leaves the result null.
				bitmap = retriever.getFrameAtTime();
			} catch (OutOfMemoryError ex) {
			}
		} catch (IllegalArgumentException ex) {
		} catch (RuntimeException ex) {
		} finally {
			try {
				// Errors from release are ignored so they don't replace the result.
				retriever.release();
			} catch (Exception ex) {
			}
		}
		
		return bitmap;
	}
}
