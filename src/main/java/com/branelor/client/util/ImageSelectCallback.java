package com.branelor.client.util;

/**
 * 图片选择回调
 */
public interface ImageSelectCallback {

	/**
	 * Each method is called from its popup item before the popup is dismissed.
	 */
	public void onCameraClick();//选择相机拍照
	public void onImageClick();//选择默认图片
	public void onPictureClick();//选择本地图库中图片
	
}
