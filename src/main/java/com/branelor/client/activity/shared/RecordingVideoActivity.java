/*
 * Records a video over a SurfaceView and hands the finished file to SharedVideoActivity for
 * posting. The VideoRecorder owns the camera; the surface callbacks configure and start its
 * preview, and stop recording when the surface goes away. A tap on the control area toggles
 * recording and the back key stops it. A CloseDialogWatcher is registered only while the screen is
 * resumed, with a listener for the completed recording.
 */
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

	VideoRecorder recorder;
	String fileName;
	String outputPath;

	RecordingCountdownTimer countdown;

	boolean exitRequested;
	private CloseDialogWatcher closeWatcher;
	boolean cameraPreviewing = true;

	private void initViews() {
		videoView = (SurfaceView) findViewById(R.id.videoView);
		startStopView = (TextView) findViewById(R.id.tvStarStop);
		timerView = (TextView) findViewById(R.id.tvTimer);
		controlLayout = (RelativeLayout) findViewById(R.id.ll);
		recorder = new VideoRecorder(videoView);

		String userId = UserPrefs.loadUser(RecordingVideoActivity.this)
				.getUserId();

		// The user ID and a timestamp joined by an underscore: user "7" at time T gives "7_T".
		fileName = userId + "_" + FeedSampleData.getTimestamp();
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
		// weddingId and uuid are forwarded unchanged from this screen's own intent; finish removes
		// this screen, so backing out of the post screen does not return here.
		intent.putExtra("weddingId", getIntent().getStringExtra("weddingId"));
		intent.putExtra("uuid", getIntent().getStringExtra("uuid"));
		startActivity(intent);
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
			// Marks the stop as an exit before stopping, then lets the default handling close the
			// screen.
			exitRequested = true;
			recorder.stopRecording();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The listener is cleared before unregistering; onResume builds a new watcher each time,
		// so the two calls must stay paired.
		closeWatcher.setListener(null);
		closeWatcher.unregister();
	}

	@Override
	protected void onResume() {
		closeWatcher = new CloseDialogWatcher(this);
		closeWatcher.setListener(new RecordingCompleteListener(this));
		closeWatcher.register();
		super.onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {

			/* Make sure to stop the preview before resizing or reformatting it. */

			if (recorder.ready) {

				//stop preview before making changes
				recorder.camera.stopPreview();
			}

			Camera.Parameters parameters = recorder.camera.getParameters();
			// The preview takes the surface's new size; once it restarts, ready is set so the next
			// size change stops it first.
			parameters.setPreviewSize(width, height);
			parameters.setPreviewFormat(PixelFormat.JPEG);

			recorder.camera.setParameters(parameters);
			recorder.camera.setPreviewDisplay(holder);
			recorder.camera.startPreview();
			recorder.ready=true;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (recorder.camera != null) {
				// Reading and re-applying the current parameters fails early when the camera
				// cannot be used; a null camera or any error shows the same toast.
				Camera.Parameters param = recorder.camera.getParameters();
				recorder.camera.setParameters(param);
			}
			else
				ToastUtils.show(this, "Camera not available!");
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtils.show(this, "Camera not available!");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// Stops any recording when the surface is torn down; errors are only logged.
			recorder.stopRecording();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
