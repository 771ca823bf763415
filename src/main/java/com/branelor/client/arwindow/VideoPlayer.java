/*
 * Extends VideoPlayerHelper with an index and a PlayingInfo record holding the requested movie,
 * seek position and playback flags. initialize runs the helper's init and setActivity, then fills
 * the record and marks it requested; callers read the record back through getInfo.
 */
package com.branelor.client.arwindow;

import android.app.Activity;

public class VideoPlayer extends VideoPlayerHelper 
{	
	
	public int Id;
	
	/** What the player is asked to play and where it stands */
	public static class PlayingInfo {
		public String MovieName;
		public VideoPlayerHelper.MEDIA_TYPE RequestType;
		/**
		 * Only initialize sets this, and only after init and setActivity succeed.
		 */
		public boolean Requested; // set once playback has been requested
		final VideoPlayer player;
		public int SeekPosition; 
		public boolean PlayImmediately;
		/**
		 * Sixteen floats, room for a 4x4 matrix.
		 */
		public float[] TexCoordTransformMatrix;
		public boolean WasPlaying;
		public boolean IsValid;
		
		public PlayingInfo(VideoPlayer player) {
			this.player = player;
			
			MovieName = "";
			RequestType = VideoPlayerHelper.MEDIA_TYPE.ON_TEXTURE_FULLSCREEN;
			Requested = false;
			SeekPosition = 0;
			PlayImmediately = false;
			TexCoordTransformMatrix = new float[16];
			WasPlaying = false;
			// WasPlaying and IsValid start false and are not changed in this class.
			IsValid = false;
		}
	}
	
	private PlayingInfo mPlayInfo; 

	public VideoPlayer() {
		mPlayInfo = new PlayingInfo(this);
	}
	
	public PlayingInfo getInfo() {
		return mPlayInfo;
	}
	
    /**
     * Returns false if init or setActivity throws; the record then keeps its earlier values and
     * Requested is not set.
     */
    public boolean initialize(String movieName, int videoIdx, Activity activity, int seekPosition, boolean playImmediately)
    {
        boolean result = false;
       
        try {
	        // Assigned before init, so Id changes even when initialization fails.
	        Id = videoIdx;
			init();
			setActivity(activity);
	        
			mPlayInfo.MovieName = movieName;
			mPlayInfo.SeekPosition = seekPosition;
			mPlayInfo.PlayImmediately = playImmediately;
			mPlayInfo.Requested = true;
	        result = true;
        }
        catch (Exception e) {
        	DebugLog.LOGE(e.getMessage());
        }
        
        return result;
    }
}
