package com.branelor.client.activity.shared;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.util.CloseDialogWatcher;
import com.branelor.client.util.FeedSampleData;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;
import com.branelor.client.util.VideoRecorder;

import java.io.IOException;

/**
 * 录像界面
 * 
 * */
public class RecordingVideoActivity extends Activity implements
		SurfaceHolder.Callback {
	private SurfaceView videoView;
	TextView startStopView;
	TextView timerView;
	private RelativeLayout controlLayout;

	VideoRecorder camera;
	String fileName;
	String outputPath;

	RecordingCountdownTimer listener;

	boolean exitRequested;
	private CloseDialogWatcher sensor;
	boolean cameraPreviewing = true;

	private void initViews() {
		videoView = (SurfaceView) findViewById(R.id.videoView);
		startStopView = (TextView) findViewById(R.id.tvStarStop);
		timerView = (TextView) findViewById(R.id.tvTimer);
		controlLayout = (RelativeLayout) findViewById(R.id.ll);
		// The recorder is bound to the SurfaceView, and the camera calls in the surface callbacks
		// go through it.
		camera = new VideoRecorder(videoView);

		String username = UserPrefs.loadUser(RecordingVideoActivity.this)
				.getUserId();

		// Output name is the user id plus a timestamp, for example "u42_" followed by the
		// timestamp.
		fileName = username + "_" + FeedSampleData.getTimestamp();
	}

	private void bindListeners() {
		controlLayout.setOnClickListener(new RecordingToggleClickListener(this));
	}

	/**
	 * 打开视频发布界面
	 * */
	final void openSharedVideo() {
		Intent intent = new Intent(this, SharedVideoActivity.class);
		intent.putExtra("path", outputPath);
		intent.putExtra("weddingId", getIntent().getStringExtra("weddingId"));
		intent.putExtra("uuid", getIntent().getStringExtra("uuid"));
		startActivity(intent);
		// Finishing here means leaving the publish screen does not return to the recorder.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recording_video);
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back marks the exit and stops recording. The key still goes on to the default
			// handling.
			exitRequested = true;
			camera.stopRecording();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The listener is cleared before unregistering, so no callback reaches a paused activity.
		// onResume creates a fresh watcher each time.
		sensor.setListener(null);
		sensor.unregister();
	}

	@Override
	protected void onResume() {
		sensor = new CloseDialogWatcher(this);
		sensor.setListener(new RecordingCompleteListener(this));
		sensor.register();
		super.onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		try {

			/* Make sure to stop the preview before resizing or reformatting it. */

			if (camera.ready) {

				//stop preview before making changes
				camera.camera.stopPreview();
			}

			// The preview size is taken from the new surface width and height.
			Camera.Parameters parameters = camera.camera.getParameters();
			parameters.setPreviewSize(arg2, arg3);
			parameters.setPreviewFormat(PixelFormat.JPEG);

			camera.camera.setParameters(parameters);
			camera.camera.setPreviewDisplay(arg0);
			camera.camera.startPreview();
			// ready marks a running preview, so the next surfaceChanged stops it before changing
			// parameters.
			camera.ready=true;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		try {
			// Reading and writing back the parameters only checks that the camera responds. A
			// failure only shows a toast.
			if (camera.camera != null) {
				Camera.Parameters param = camera.camera.getParameters();
				camera.camera.setParameters(param);
			}
			else
				ToastUtils.show(this, "Camera not available!");
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtils.show(this, "Camera not available!");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		try {
			// When the surface goes away, recording is stopped and any error is only printed.
			camera.stopRecording();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
