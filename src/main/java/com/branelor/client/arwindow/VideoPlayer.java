package com.branelor.client.arwindow;

import android.app.Activity;

public class VideoPlayer extends VideoPlayerHelper 
{	
	
	public int Id;
	
	private VideoPlayer$PlayingInfo mPlayInfo; 

	public VideoPlayer() {
		mPlayInfo = new VideoPlayer$PlayingInfo(this);
	}
	
	public VideoPlayer$PlayingInfo getInfo() {
		return mPlayInfo;
	}
	
    /**
     * Returns false if init or setActivity throws; Id is assigned before either call.
     */
    public boolean initialize(String movieName, int videoIdx, Activity activity, int seekPosition, boolean playImmediately)
    {
        boolean result = false;
       
        try {
	        Id = videoIdx;
			init();
			setActivity(activity);
	        
			mPlayInfo.MovieName = movieName;
			mPlayInfo.SeekPosition = seekPosition;
			mPlayInfo.PlayImmediately = playImmediately;
			// Set last, so a request is marked only once every step above has succeeded.
			mPlayInfo.Requested = true;
	        result = true;
        }
        catch (Exception e) {
        	DebugLog.LOGE(e.getMessage());
        }
        
        return result;
    }
}
