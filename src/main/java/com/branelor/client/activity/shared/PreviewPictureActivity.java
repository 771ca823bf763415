/*
 * Shows the picture at the "path" extra full screen in a TouchImageView and closes when it is
 * tapped. onCreate inflates the layout, loads the picture and only then binds the click listener,
 * because the listener needs the view that loadPicture looks up.
 */
package com.branelor.client.activity.shared;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.image.loader.core.display.ImageLoader;
import com.branelor.client.R;
import com.branelor.client.ui.TouchImageView;
import com.branelor.client.util.StorageUtil;

/**
 * 放大图片预览
 * 
 * */

public class PreviewPictureActivity extends Activity {

	private TouchImageView ivBigger;
	private LayoutInflater mLayoutInflater;
	private View rootView;
	private String path;

	private void loadPicture() {
		ivBigger = (TouchImageView) rootView.findViewById(R.id.ivBigger);

		path = getIntent().getStringExtra("path");

		System.gc();
		// The shared loader shows the app icon until the image arrives, fades it in over 500 ms
		// and caches it in the app directory.
		ImageLoader imageLoader = ImageLoader.getInstance(this);
		imageLoader.setDefaultImage(R.drawable.icon_branelor);
		imageLoader.setCacheEnabled(true);
		imageLoader.setAnimationTime(500);
		imageLoader.setCacheDir(StorageUtil.appDirName);
		imageLoader.display(path, ivBigger);
	}

	private void bindListeners() {
		ivBigger.setOnClickListener(new PreviewCloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayoutInflater = LayoutInflater.from(this);
		rootView = mLayoutInflater.inflate(R.layout.preview_picture, null);

		setContentView(rootView);
		loadPicture();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
