/*
 * Wraps one MediaPlayer that draws into a SurfaceTexture bound to a GL texture, or hands the movie
 * to FullscreenPlayback. The expected order is: setActivity and setSurfaceTexture, then load, then
 * play, pause and stop. updateVideoData and the transform matrix are read on the GL thread each
 * frame, and deinit comes at the end. mState is volatile because the synchronized methods and the
 * completion callback write it, while getStatus and isReady read it without the lock.
 */
package com.branelor.client.arwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * Plays one movie through Android's MediaPlayer onto a SurfaceTexture of a GL texture, or full
 * screen through FullscreenPlayback (request code 1).
 */
public class VideoPlayerHelper
{
	/** Player states; the numbers go to native setStatus */
	public enum MEDIA_STATE
	{
		/**
		 * The numbers are given explicitly, so reordering the constants does not change what
		 * native code receives.
		 */
		REACHED_END(0), PAUSED(1), STOPPED(2), PLAYING(3), READY(4), NOT_READY(5), ERROR(6);
		
		private final int mType;
		
		MEDIA_STATE(int type)
		{
			mType = type;
		}
		
		public int getNumericType()
		{
			return mType;
		}
	}
	
	/** Where a movie may be played */
	public enum MEDIA_TYPE
	{
		/**
		 * ON_TEXTURE rules out full screen and FULLSCREEN rules out the texture;
		 * ON_TEXTURE_FULLSCREEN allows both.
		 */
		ON_TEXTURE(0), FULLSCREEN(1), ON_TEXTURE_FULLSCREEN(2);
		
		private final int mType;
		
		MEDIA_TYPE(int type)
		{
			mType = type;
		}
		
		public int getNumericType()
		{
			return mType;
		}
	}
	
	private Activity mActivity = null;
	private MediaPlayer mMediaPlayer = null;
	private SurfaceTexture mSurfaceTexture = null;
	private Surface mSurface = null;
	private String mMovieName = "";
	private MEDIA_TYPE mType = MEDIA_TYPE.ON_TEXTURE_FULLSCREEN;
	private volatile MEDIA_STATE mState = MEDIA_STATE.NOT_READY;
	
	public boolean init()
	{
		// Only resets the status; it always returns true and creates nothing.
		mState = MEDIA_STATE.NOT_READY;
		return true;
	}
	
	public void setActivity(Activity activity)
	{
		mActivity = activity;
	}
	
	/** Makes the surface the video is drawn into, on the given GL texture */
	public synchronized boolean setSurfaceTexture(int glTexId)
	{
		// The old texture is released first. A negative id or a failed construction therefore
		// leaves none, and the method returns false.
		if (mSurfaceTexture != null)
			mSurfaceTexture.release();
		mSurfaceTexture = null;
		
		try
		{
			if (glTexId >= 0)
				mSurfaceTexture = new SurfaceTexture(glTexId);
		}
		catch (Throwable e)
		{
			DebugLog.LOGE("No SurfaceTexture for texture " + glTexId + ": " + e);
		}
		return mSurfaceTexture != null;
	}
	
	/** Loads a movie file; on a texture only when a surface texture exists and the type allows it */
	public synchronized boolean load(String file, MEDIA_TYPE type, boolean playImmediately, int seekPos)
	{
		unload();
		mMovieName = file;
		mType = type;
		
		// With no player, the state is ERROR only for ON_TEXTURE, which has nowhere to play. For
		// example, ON_TEXTURE_FULLSCREEN with no surface texture ends READY, returns true and can
		// still play full screen.
		if (type == MEDIA_TYPE.FULLSCREEN || mSurfaceTexture == null)
		{
			mState = (type == MEDIA_TYPE.ON_TEXTURE) ? MEDIA_STATE.ERROR : MEDIA_STATE.READY;
			return mState == MEDIA_STATE.READY;
		}
		
		try
		{
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(file);
			mSurface = new Surface(mSurfaceTexture);
			mMediaPlayer.setSurface(mSurface);
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mState = MEDIA_STATE.REACHED_END;
				}
			});
			// prepare blocks until the file is ready, so the seek and play below act on a prepared
			// player.
			mMediaPlayer.prepare();
			mState = MEDIA_STATE.READY;
			
			if (seekPos > 0)
				mMediaPlayer.seekTo(seekPos);
			if (playImmediately)
				play(false, -1);
			return true;
		}
		catch (Exception e)
		{
			DebugLog.LOGE("Cannot load movie " + file + ": " + e);
			// unload frees the half-built player and sets NOT_READY, so ERROR has to be set after
			// it.
			unload();
			mState = MEDIA_STATE.ERROR;
			return false;
		}
	}
	
	/** Swaps the movie, keeping the surface (made on glTexId when there is none yet) */
	public synchronized boolean updateVideoDataSource(String file, int glTexId)
	{
		if (mSurfaceTexture == null)
			setSurfaceTexture(glTexId);
		// The media type from the last load is kept, and the new movie starts paused at 0.
		return load(file, mType, false, 0);
	}
	
	/** Plays on the texture from seekPos (-1 = where it stands), or full screen */
	public synchronized boolean play(boolean fullscreen, int seekPos)
	{
		if (fullscreen)
		{
			if (!canPlayFullscreen() || mActivity == null)
				return false;
			
			// With seekPos -1 the texture position is used. With no player, getCurrentPosition
			// gives -1, which is clamped to 0.
			int pos = (seekPos >= 0) ? seekPos : Math.max(getCurrentPosition(), 0);
			// Pausing stops texture playback so only the full-screen copy runs. The result comes
			// back to mActivity's onActivityResult under request code 1.
			pause();
			
			Intent it = new Intent(mActivity, FullscreenPlayback.class);
			it.putExtra("movieName", mMovieName);
			it.putExtra("currentSeekPosition", pos);
			mActivity.startActivityForResult(it, 1);
			return true;
		}
		
		if (!canPlayOnTexture())
			return false;
		
		if (seekPos >= 0)
			mMediaPlayer.seekTo(seekPos);
		mMediaPlayer.start();
		mState = MEDIA_STATE.PLAYING;
		return true;
	}
	
	public synchronized boolean pause()
	{
		// Only a playing movie can be paused; PAUSED, STOPPED and REACHED_END return false.
		if (mMediaPlayer == null || mState != MEDIA_STATE.PLAYING)
			return false;
		
		mMediaPlayer.pause();
		mState = MEDIA_STATE.PAUSED;
		return true;
	}
	
	/** Stops and rewinds; the movie stays loaded so it can be played again */
	public synchronized boolean stop()
	{
		if (mMediaPlayer == null || !isReady())
			return false;
		
		if (mState == MEDIA_STATE.PLAYING)
			mMediaPlayer.pause();
		mMediaPlayer.seekTo(0);
		mState = MEDIA_STATE.STOPPED;
		return true;
	}
	
	public synchronized void unload()
	{
		// The surface texture survives, so the next load can draw into the same GL texture; only
		// deinit releases it.
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		mMediaPlayer = null;
		
		if (mSurface != null)
			mSurface.release();
		mSurface = null;
		
		mState = MEDIA_STATE.NOT_READY;
	}
	
	public synchronized void deinit()
	{
		unload();
		
		if (mSurfaceTexture != null)
			mSurfaceTexture.release();
		mSurfaceTexture = null;
	}
	
	public boolean canPlayOnTexture()
	{
		return mMediaPlayer != null;
	}
	
	public boolean canPlayFullscreen()
	{
		// mMovieName starts empty, so this is false before the first load.
		return mType != MEDIA_TYPE.ON_TEXTURE && mMovieName != null && mMovieName.length() > 0;
	}
	
	public boolean isReady()
	{
		return mState != MEDIA_STATE.NOT_READY && mState != MEDIA_STATE.ERROR;
	}
	
	public MEDIA_STATE getStatus()
	{
		return mState;
	}
	
	/** Playing position in ms, or -1 without a texture player */
	public synchronized int getCurrentPosition()
	{
		return (mMediaPlayer != null) ? mMediaPlayer.getCurrentPosition() : -1;
	}
	
	public synchronized int getVideoWidth()
	{
		return (mMediaPlayer != null) ? mMediaPlayer.getVideoWidth() : -1;
	}
	
	public synchronized int getVideoHeight()
	{
		return (mMediaPlayer != null) ? mMediaPlayer.getVideoHeight() : -1;
	}
	
	/** Latches the newest video frame into the GL texture; call on the GL thread */
	public synchronized void updateVideoData()
	{
		if (mSurfaceTexture != null)
			mSurfaceTexture.updateTexImage();
	}
	
	public synchronized void getSurfaceTextureTransformMatrix(float[] mtx)
	{
		if (mSurfaceTexture != null)
			mSurfaceTexture.getTransformMatrix(mtx);
	}
}
