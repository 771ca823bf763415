/*
 * Records camera video with microphone audio into an MPEG-4 file, previewing on the given surface.
 * startRecording opens the default camera, picks a size, unlocks the camera and hands it to a
 * MediaRecorder. stopRecording stops and releases both and sets the fields to null. A failed start
 * calls stopRecording itself, so it leaves no camera or recorder held.
 */
package com.branelor.client.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 视频录制工具
 */
public class VideoRecorder {

	/**
	 * 录制输出文件
	 * */
	private File outputFile;

	/**
	 * 视频录制:
	 * */
	private MediaRecorder recorder;

	/**
	 * 显示当前图像的Surface的高级类。
	 * */
	private SurfaceHolder surfaceHolder;

	/**
	 * 相机
	 * */
	public Camera camera;

	public boolean ready;

	/**
	 * 视频录制(停止)
	 * */
	public boolean stopped;

	/**
	 * 记录音频与视频
	 * */
	public VideoRecorder(SurfaceView surfaceView) {
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 最大允许的持续时间。当超过了这段时间，MediaRecorder.OnInfoListener 回调就被触发了。
	 * */
	private final int maxDurationMs = 30000;

	/**
	 * 最大的文件大小。当这个尺寸到达时，MediaRecorder.OnInfoListener 回调就被触发了。
	 * */
	private final long maxFileSize = 1024 * 1024 * 10;// 10Mb

	/**
	 * Used only when the camera lists 480x720 or 640x480; otherwise no video size is set.
	 */
	private int videoWidth = 480;
	private int videoHeight = 720;

	/**
	 * 开始录像
	 * */
	public String startRecording(Context ctx, String name) {
		String filePath = null;
		boolean started = false;
		try {
			camera = Camera.open();
			boolean setVideoSize = false;
			Camera.Parameters parameters = camera.getParameters();
			if (parameters != null) {
				List<Camera.Size> supportedPreviewsSizes = parameters
						.getSupportedPreviewSizes();
				if (supportedPreviewsSizes != null
						&& supportedPreviewsSizes.size() > 0) {
					// Takes the first size in the list that is either 480x720 or 640x480, so list
					// order decides between them.
					for (Camera.Size size : supportedPreviewsSizes) {
						if (size.width == 480 && size.height == 720) {
							setVideoSize = true;
							videoWidth = size.width;
							videoHeight = size.height;
							break;
						} else if (size.width == 640 && size.height == 480) {
							setVideoSize = true;
							videoWidth = size.width;
							videoHeight = size.height;
							break;
						}
					}
				}
			}
			// The camera must be unlocked before MediaRecorder can take it with setCamera.
			camera.unlock();

			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// Sources must be set before the output format, and the encoders, size and output file
			// after it but before prepare; a call out of order throws IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setMaxDuration(maxDurationMs);

			// Writes name.mp4 in the app directory and returns that path, or null if setup fails.
			outputFile = new File(StorageUtil.getAppDir(), name + ".mp4");
			filePath = outputFile.getPath();
			recorder.setOutputFile(filePath);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

			if (setVideoSize)
				recorder.setVideoSize(videoWidth, videoHeight);

			recorder.setPreviewDisplay(surfaceHolder.getSurface());
			recorder.setMaxFileSize(maxFileSize);
			recorder.prepare();
			recorder.start();
			// Set only after start succeeds, so the finally block tears down any partial setup.
			started = true;
			stopped = false;

		} catch (IllegalStateException e) {
			// Only these two are caught; other exceptions, such as a RuntimeException from
			// Camera.open, reach the caller after the cleanup below.
			filePath = null;
			e.printStackTrace();
		} catch (IOException e) {
			filePath = null;
			e.printStackTrace();
		} finally {
			// A start that failed releases the recorder and the camera it had opened.
			if (!started)
				stopRecording();
		}
		return filePath;
	}

	/**
	 * 停止录像
	 * */
	public void stopRecording() {
		try {
			if (recorder != null) {
				// Listeners are removed first so no callback fires during stop and release.
				recorder.setOnErrorListener(null);
				recorder.setOnInfoListener(null);
				// stop() throws if nothing was recorded. The catch then releases the recorder and
				// the camera, and the catch and finally reset all fields.
				recorder.stop();
				recorder.release();
			}
			recorder = null;

			if (camera != null) {
				// The preview is stopped before the camera is released.
				camera.stopPreview();
				camera.release();
			}
			camera = null;
			stopped = true;
		} catch (Exception e) {
			if (recorder != null)
				recorder.release();
			if (camera != null)
				camera.release();
			camera = null;
			recorder = null;
			stopped = true;
			e.printStackTrace();
		} finally {
			// Runs on every path, so afterwards camera and recorder are null and stopped is true.
			camera = null;
			recorder = null;
			stopped = true;
		}

	}

}
