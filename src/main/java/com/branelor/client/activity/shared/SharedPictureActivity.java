/*
 * Lets the user post a picture with a short text to the wedding wall. readIntent takes the image
 * URI from the intent data, resolves it to a file, rewrites it upright when its Exif data says it
 * is rotated, and shows it; the send listener posts it. A successful reply broadcasts the refresh
 * action to the wall screen and closes this one. A failure keeps the screen open and shows the
 * server message.
 */
package com.branelor.client.activity.shared;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.image.loader.core.display.ImageLoader;
import com.branelor.client.R;
import com.branelor.client.adapter.FaceAdapter;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.EmojiResources;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.InputUtil;
import com.branelor.client.util.StorageUtil;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;

import java.io.File;

public class SharedPictureActivity extends BaseActivity {
	private View rootView;
	private Button send;
	private ImageView ivPhoto;
	EditText etMind;

	private Uri imageUri;
	/**
	 * The file that is shown and later sent; after a rotation it points to the rewritten copy, not
	 * the original.
	 */
	File imageFile;
	String uuid;
	private ImageView btnFace;
	GridView mGridView;
	private Bitmap bitmap;
	private ImageLoader imageLoader;

	boolean isShowGrid;

	private void initViews() {
		showView(rootView, "", 2);
		send = (Button) rootView.findViewById(R.id.btnSend);
		ivPhoto = (ImageView) rootView.findViewById(R.id.ivPhoto);
		etMind = (EditText) rootView.findViewById(R.id.etMind);
		btnFace = (ImageView) rootView.findViewById(R.id.btnFace);
		mGridView = (GridView) rootView.findViewById(R.id.mGridView);
	}

	private void readIntent() {
		imageUri = getIntent().getData();// 获取图片保存完整路径
		uuid = getIntent().getStringExtra("uuid");
		boolean isFromPhoto = getIntent().getBooleanExtra("isFromPhoto",
				false);
		// Any failure in resolving, rotating or loading is only logged, and the picture is then
		// not shown.
		try {
			if (imageUri != null) {
				// isFromPhoto is passed on as the wall screen set it, true only for a result with
				// request code 120.
				imageFile = ImageUtils.getFileFromUri(this, imageUri,
						isFromPhoto);

				// 读取Exif的Orientation属性，该属性存储了照片的旋转角度
				int degree = ImageUtils
						.readExifRotation(imageFile.getAbsolutePath());
				// A rotation of 0 keeps the original file; any positive angle decodes it and saves
				// a rotated copy under the same file name.
				if (degree > 0) {
					String fileName = imageFile.getName();
					// 读取原图
					Bitmap bmp = ImageUtils.decodeBitmapFile(imageFile
							.toString());
					// 按旋转角度重新保存图片
					imageFile = ImageUtils.saveRotatedBitmap(degree, bmp,
							fileName);
				}
				imageLoader = ImageLoader.getInstance(this);
				imageLoader.setDefaultImage(R.drawable.logo);
				imageLoader.setCacheEnabled(true);
				imageLoader.setCacheDir(StorageUtil.appDirName);
				imageLoader.display(imageFile.toString(), ivPhoto);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void bindListeners() {
		btnFace.setOnClickListener(new PictureEmojiToggleListener(this));
		btn_head_back.setOnClickListener(new PictureCloseClickListener(this));
		ivPhoto.setOnClickListener(new PicturePreviewClickListener(this));
		send.setOnClickListener(new SubmitPictureClickListener(this));
	}

	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		if (StringUtil.isResultOk(result.content)) {
			ToastUtils.show(this, getResources().getString(R.string.sendsucceeded));
			BroadcastUtil.sendBroadcast(this,
					"refresh.marryingactivity.acton");
			finish();
		} else {
			try {
				// The server's msg is shown when the reply parses; otherwise the generic failure
				// text is shown and the screen stays open.
				ToastUtils.show(this, (String) result.toMap().get("msg"));
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.show(this,getString(R.string.fail));
			}
		}
	}

	/** 显示表情 **/
	protected void showFaces() {
		FaceAdapter faceAdapter = new FaceAdapter(this,
				EmojiResources.getEmojiResourceIds());

		mGridView.setAdapter(faceAdapter);
		mGridView.setVisibility(View.VISIBLE);
		mGridView.setOnItemClickListener(new PictureGridItemClickListener(this));
		System.gc();
	}

	/**
	 * 实现类，需要重写dispatchTouchEvent
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			// A touch-down outside the focused EditText hides the keyboard; when that hid it, the
			// emoji grid closes and the touch is swallowed.
			if (InputUtil.isOutsideEditText(v, ev)) {
				boolean isConsumed = InputUtil.hideKeyboard(this, v);
				if (isConsumed) {
					mGridView.setVisibility(View.GONE);
					isShowGrid = false;
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getRootView(R.layout.shared_picture);
		// initViews must run before readIntent, which displays into ivPhoto, and before
		// bindListeners, which needs the buttons it finds.
		initViews();
		readIntent();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (bitmap != null) {
				imageLoader.removeCache(imageFile.toString());
				bitmap.recycle();
				bitmap = null;
			}
		} catch (Exception ex) {
			bitmap = null;
		}
	}

}
