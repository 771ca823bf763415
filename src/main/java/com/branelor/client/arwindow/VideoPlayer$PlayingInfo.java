package com.branelor.client.arwindow;

public class VideoPlayer$PlayingInfo {
	public String MovieName;
	public VideoPlayerHelper$MEDIA_TYPE RequestType;
	public boolean Requested; // set once playback has been requested
	/**
	 * Owning player, fixed at construction.
	 */
	final VideoPlayer player;
	public int SeekPosition; 
	public boolean PlayImmediately;
	public float[] TexCoordTransformMatrix;
	public boolean WasPlaying;
	public boolean IsValid;
	
	public VideoPlayer$PlayingInfo(VideoPlayer player) {
		this.player = player;
		
		MovieName = "";
		RequestType = VideoPlayerHelper$MEDIA_TYPE.ON_TEXTURE_FULLSCREEN;
		Requested = false;
		SeekPosition = 0;
		PlayImmediately = false;
		// 16 floats hold a 4x4 matrix.
		TexCoordTransformMatrix = new float[16];
		WasPlaying = false;
		IsValid = false;
	}

	
}
