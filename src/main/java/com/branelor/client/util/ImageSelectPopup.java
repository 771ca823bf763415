/*
 * Shows a full-width popup at the bottom of the screen with camera, image, picture and cancel
 * options inflated from a layout. Each option's listener reaches back into this object: the first
 * three call the matching method of callback, then each option closes the popup through
 * dismissPopup. setCallback must run before any option but cancel is clicked. The PopupWindow is
 * built on the first showPopup call and kept for later calls.
 */
package com.branelor.client.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelor.client.R;

/**
 * 图片选择弹窗
 */
public class ImageSelectPopup {

	private Context context;
	ImageSelectCallback callback;
	private PopupWindow popupWindow;

	public ImageSelectPopup(Context c) {
        context = c;
    }

	/**
	 * If dismissing throws, the window reference is dropped so the next showPopup builds a new
	 * one.
	 */
	final void dismissPopup() {

		try {

			if (popupWindow != null && popupWindow.isShowing())

				popupWindow.dismiss();

		} catch (Exception e) {

			e.printStackTrace();

			popupWindow = null;

		}

	}

	public void showPopup(View v, int display) {

		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout ll = (LinearLayout) inflater.inflate(
				R.layout.show_dialog_layout, null);

		TextView tv_camera = (TextView) ll
				.findViewById(R.id.tv_show_dialog_camera);

		tv_camera.setOnClickListener(new CameraClickListener(this));

		TextView tv_image = (TextView) ll
				.findViewById(R.id.tv_show_dialog_image);

		// Only display 1 forces the image option visible; other values keep the layout's own
		// visibility.
		if (display == 1)

			tv_image.setVisibility(View.VISIBLE);

		tv_image.setOnClickListener(new ImageClickListener(this));

		TextView tv_picture = (TextView) ll
				.findViewById(R.id.tv_show_dialog_picture);

		tv_picture.setOnClickListener(new PictureClickListener(this));

		TextView tv_cancel = (TextView) ll
				.findViewById(R.id.tv_show_dialog_cancel);

		tv_cancel.setOnClickListener(new CancelClickListener(this));

		// Content, size and style are set only when the window is first built, so later calls show
		// that first layout and the views inflated here go unused.
		if (popupWindow == null) {

			popupWindow = new PopupWindow(context);

			// A background drawable is set along with outside touch so that a tap outside the
			// popup can close it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			popupWindow.setTouchable(true);

			popupWindow.setOutsideTouchable(true);

			popupWindow.setContentView(ll);

			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindow.setAnimationStyle(R.style.popuStyle);

		}

		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		popupWindow.update();

	}

	public void setCallback(ImageSelectCallback callback) {

		this.callback = callback;

	}

}
