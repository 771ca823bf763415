/*
 * An activity that plays the path in movieName in a plain VideoView with a MediaController,
 * starting at currentSeekPosition. It reports the position and playing state back when the movie
 * ends or Back is pressed.
 */
package com.branelor.client.arwindow;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a target's movie full screen. Started by VideoPlayerHelper.play(true, ..) with request
 * code 1; returns movieName, currentSeekPosition and playing.
 */
public class FullscreenPlayback extends Activity
{
	private VideoView mVideoView;
	private String mMovieName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before the setContentView below, or that call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mMovieName = getIntent().getStringExtra("movieName");
		mVideoView = new VideoView(this);
		setContentView(mVideoView);
		
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finishWithResult();
			}
		});
		mVideoView.setVideoPath(mMovieName);
		// Seeking before start makes playback begin at the given millisecond, or at 0 when the
		// extra is missing.
		mVideoView.seekTo(getIntent().getIntExtra("currentSeekPosition", 0));
		mVideoView.start();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back also goes through the result path, so the caller always gets a position rather than
		// a finish with no data.
		finishWithResult();
	}
	
	/** Hands the position and playing state back to BraneLorCard */
	private void finishWithResult()
	{
		Intent it = new Intent();
		it.putExtra("movieName", mMovieName);
		it.putExtra("currentSeekPosition", mVideoView.getCurrentPosition());
		// playing is false both after completion and when Back is pressed while the movie is
		// paused.
		it.putExtra("playing", mVideoView.isPlaying());
		setResult(Activity.RESULT_OK, it);
		finish();
	}
}
