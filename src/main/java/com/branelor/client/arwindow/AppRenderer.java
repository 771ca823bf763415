/*
 * Acts as the GLSurfaceView renderer for the AR view and hands most work to native methods. Each
 * drawn frame passes the video player's status and texture matrix to native code, registers any
 * pending texture, renders, and starts or pauses the card's media player to match tracking. It
 * then records, for each of the MAX_SCENE_COUNT scene slots, when tracking was lost, and asks
 * native code to unload a scene once tracking has been gone for over 2000 ms. Other threads set
 * flags for scene loads, scene unloads, texture registration and screenshots; the frame loop picks
 * these up and starts the matching AsyncTask, and a finished screenshot is shown on the next
 * frame. setScnMan, setVideoPlayerMan and setBraneLorCard must be called before the surface
 * callbacks, which use all three.
 */
package com.branelor.client.arwindow;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.branelor.client.util.FeedSampleData;
import com.branelor.client.util.StorageUtil;
import com.qualcomm.QCAR.QCAR;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * The AppRenderer class is a central part of the application because
 *  - it implements GLSurfaceView.Renderer Java interface
 *  - provides native methods which access the API of the QCAR SDK
 *  
 */
public class AppRenderer implements GLSurfaceView.Renderer {

	// Flag for pausing the renderer
	public boolean mIsActive = false;
	
	/**
	 * Uptime in ms at which each scene slot lost tracking, or -1 while it is tracked; there is one
	 * slot per scene index below MAX_SCENE_COUNT.
	 */
	private long[] mLostTrackingSince = null;
	int mScreenWidth = 0;
	int mScreenHeight = 0;
	/**
	 * Set by takeScreenShot and cleared by the next frame that gets past the early returns in
	 * onDrawFrame.
	 */
	private boolean mTakeScreenShot = false;
	String mOutputFolder = "";
	/**
	 * mFlipOutput, mRotateOutput and mDisplayAlignment go to BitmapHelper.printPng with each
	 * capture; mDisplayAlignment is also passed to renderFrame every frame.
	 */
	boolean mFlipOutput = false;
	private boolean mRotateOutput = false;
	int mDisplayAlignment = 0;
	SceneManager sSceneMan = null;
	VideoPlayerManager sVideoPlayerMan= null;	
	BraneLorCard sBraneLorCard = null;	
	/**
	 * While this scene is tracked, the screen-capture menu is shown instead of the AR flag being
	 * set; -1 matches no scene, since scene indexes start at 0.
	 */
	private int mPhotoTakingScnIdx = -1;
	/**
	 * The load flag is set by setLoadScnRes and cleared by onDrawFrame when it starts the load
	 * task; the index stays set and is read by both LoadSceneResourceTask and CaptureImageTask.
	 */
	private boolean mRequestLoadScnRes = false;
	int mRequestLoadScnIdx = -1;
	/**
	 * While this flag is set, setUnloadScnRes ignores new requests, so the first request waits and
	 * later ones are dropped.
	 */
	private boolean mRequestUnloadScnRes = false;
	int mRequestUnloadScnIdx = -1;	
	private LoadSceneResourceTask mLoadResTask = null;
	private UnloadSceneResourceTask mUnloadResTask = null;
	private CaptureImageTask mCapImgTask = null;	
	/**
	 * A texture id waiting to be registered by the next frame; requestRegisterTex ignores new ids
	 * while one is pending.
	 */
	private boolean mRequestRegisterTex = false;
	private int mRegisteringTexId = 0;
	
	/**
	 * Index of the scene tracked most recently, or -1 when no tracked scene is remembered.
	 */
	private int mLastTrackedIdx = -1;
	
	/**
	 * mCapturingImg makes onDrawFrame return at once while a capture is processed; mOnShowCapImg
	 * makes the next frame show the saved image instead of rendering.
	 */
	boolean mCapturingImg = false;
	boolean mOnShowCapImg = false;
	
	//===================================================================
	// CLASS LoadSceneResourceTask
	//===================================================================	
	class LoadSceneResourceTask extends AsyncTask<Void, Integer, Boolean> {
	    
		private int mProgress = 0;
		
		protected void onProgressUpdate(Integer... values) {}
	    
	    protected void onPostExecute(Boolean result) {
	        // Runs on the UI thread and hides the progress bar whatever the result.
	        hideLoadingProgressBar();
	    }
	
	    protected Boolean doInBackground(Void... params) {
			// Shows the progress bar while the scene loads; onPostExecute hides it again.
			sBraneLorCard.setLoadingProgressBarVisibleUpdate(true);
	    	
	    	// Load movie resource to player and check for valid
	    	int[] sMovieIdxList = sSceneMan.getMovieIdxList(mRequestLoadScnIdx);
			if (sMovieIdxList != null) {
	    	    // Only the first movie of the scene is set as the player's source.
	    	    sVideoPlayerMan.updatePlayerVideoSource(sMovieIdxList[0]);
			}
	    	
	    	// Load texture resources of the specified scene
	    	loadSceneResource(mRequestLoadScnIdx);
	    	
	    	return true;
	    }
	}
	
	//===================================================================
	// CLASS UnloadSceneResourceTask
	//===================================================================
	class UnloadSceneResourceTask extends AsyncTask<Void, Integer, Boolean> {
	    
		private int mProgress = 0;
		/** The scene this task unloads, taken when it is created */
		private final int mScnIdx = mRequestUnloadScnIdx;
		
		protected void onProgressUpdate(Integer... values) {}

	    protected void onPostExecute(Boolean result) {
	    	// Reset only after the unload has finished, and not while a newer request waits.
	    	if (!mRequestUnloadScnRes)
	    		mRequestUnloadScnIdx = -1;
	    	System.gc();
	    }

	    protected Boolean doInBackground(Void... params) {

	    	// Unload texture resources of the specified scene
	    	unloadSceneResource(mScnIdx);

	    	return true;
	    }
	}
	
	//===================================================================
	// CLASS MediaPlayerStatus
	//===================================================================
	public class MediaPlayerStatus {
		public boolean Requested;
		public boolean PlayImmediately;
		public int SeekPosition;
		public String MovieName;
		public VideoPlayerHelper.MEDIA_TYPE RequestType;
		public float[] TexCoordTransformMatrix;
		
		public MediaPlayerStatus() {
			MovieName = "";
			// Defaults: no request, fullscreen-on-texture type, start from position 0, no
			// autoplay.
			RequestType = VideoPlayerHelper.MEDIA_TYPE.ON_TEXTURE_FULLSCREEN;
			Requested = false;
			SeekPosition = 0;
			PlayImmediately = false;
			// Holds a 4x4 matrix (16 floats) for the texture coordinates.
			TexCoordTransformMatrix = new float[16];
		}
	}
	
	//===================================================================
	// CLASS CaptureImageTask
	//===================================================================
	class CaptureImageTask extends AsyncTask<Void, Integer, Boolean> {
	    
		protected void onProgressUpdate(Integer... values) {}
	    
	    protected void onPostExecute(Boolean result) {
	    	// Runs on the UI thread: the next frame shows the result, and clearing mCapturingImg
	    	// lets drawing resume.
	    	mOnShowCapImg = true;
	    	mCapturingImg = false;
			sBraneLorCard.setLoadingProgressBarVisibleUpdate(false);
	    }
	
	    protected Boolean doInBackground(Void... params) {

	    	// Process photo at position
	    	Bitmap bitmap = BitmapHelper.createBmpFromBuffer(mImgIntBuffer, mScreenWidth, mScreenHeight);
			mImgIntBuffer	= null;
			
	    	String time = FeedSampleData.getTimestamp();
	    	// Saves the image under the output folder with a timestamp as its name; the path is
	    	// kept for showCapturedResult.
	    	mCapImgPath = BitmapHelper.printPng(bitmap, mOutputFolder + "/" + 
	    			time, mFlipOutput, mRotateOutput, mDisplayAlignment);
	    	bitmap.recycle();
	    	
	    	// Unload texture resources of the specified scene
	    	unloadSceneResource(mRequestLoadScnIdx);
	    	
	    	System.gc();
	    	return true;
	    }
	}

	String mCapImgPath = "";	
	int[] mImgIntBuffer = null;
	
	//===============================================================
	// Constructor of Controller
	//===============================================================
	public AppRenderer() {
		// Every slot starts at -1, meaning tracking has not yet been lost.
		mLostTrackingSince = new long[MAX_SCENE_COUNT];
		for (int i = 0; i < MAX_SCENE_COUNT; i++) {
			mLostTrackingSince[i] = -1;
		}		
		// The default output folder comes from StorageUtil.getAlbumDir; setOutputFolder can
		// replace it.
		mOutputFolder = StorageUtil.getAlbumDir();
	}
	
	//===============================================================
	// setScreenDim()
	//===============================================================
	public void setScreenDim(int width, int height) {
		// These sizes are used for glReadPixels and for building the captured bitmap.
		mScreenWidth = width;
		mScreenHeight = height;
	}
	//===============================================================
	// takeScreenShot()
	//===============================================================
	public void takeScreenShot() {
		mTakeScreenShot = true;
	}
	//===============================================================
	// setBraneLorCard()
	//===============================================================
	public void setBraneLorCard(BraneLorCard jingCard) {
		sBraneLorCard = jingCard;
	}
	//===============================================================
	// setOutputFolder()
	//===============================================================
	public void setOutputFolder(String outputFolder) {
		mOutputFolder = outputFolder;
	}
	//===============================================================
	// setFlipOutput()
	//===============================================================
	public void setFlipOutput(boolean flipOutput){
		mFlipOutput = flipOutput;
	}
	//===============================================================
	// setRotateOutput()
	//===============================================================
	public void setRotateOutput(boolean rotateOutput) {
		mRotateOutput = rotateOutput;
	}
	//===============================================================
	// setDisplayAlignment()
	//===============================================================
	public void setDisplayAlignment(int alignment) {
		mDisplayAlignment = alignment;
	}
	//===============================================================
	// setScnMan()
	//===============================================================
	public void setScnMan(SceneManager scnMan) {
		sSceneMan = scnMan;
	}
	//===============================================================
	// setVideoPlayerMan()
	//===============================================================
	public void setVideoPlayerMan(VideoPlayerManager vpMan) {
		sVideoPlayerMan = vpMan;
	}
	//===============================================================
	// getSceneCount()
	//===============================================================
	public int getSceneCount() {
		return sSceneMan.getSceneCount();
	}
	//===============================================================
	// getSceneObjCount()
	//===============================================================
	public int getSceneObjCount(int scnIndex) {
		return sSceneMan.getSceneObjCount(scnIndex);		
	}
	//===============================================================
	// getSceneObject()
	//===============================================================
	public SceneObject getSceneObject(int scnIndex, int objectIndex) {
		return sSceneMan.getSceneObject(scnIndex, objectIndex);
	}	
	//===============================================================
	// getScnObjByIdx()
	//===============================================================
	public SceneObject getScnObjByIdx(int scnIdx, int nodeIndex) {
		return sSceneMan.getScnObjById(scnIdx, nodeIndex);		
	}
	//===============================================================
	// getPoseCount()
	//===============================================================
	public int getPoseCount() {
		return sBraneLorCard.getPoseCount();
	}
	//===============================================================
	// getPoseIdList()
	//===============================================================
	public int[] getPoseIdList() {
		return sBraneLorCard.getPoseId();
	}
	//===============================================================
	// isRegisteringTex()
	//===============================================================
	public int isRegisteringTex() {
		// Gives 1 while a texture waits to be registered and 0 otherwise.
		return (mRequestRegisterTex == true) ? 1 : 0;
	}
	//===============================================================
	// isTracking()
	//===============================================================
	public native boolean isTracking(int trackableIdx);
	//===============================================================
	// getReadySceneIdx()
	//===============================================================
	private native int getReadySceneIdx();
	//===============================================================
	// setVideoDimensions()
	//===============================================================
	public native void setVideoDimensions(int vIdx, float videoWidth, float videoHeight, 
																float[] textureCoordMatrix);
	//===============================================================
	// setStatus()
	//===============================================================
	private native void setStatus(int playerIndex, int value);
	//===============================================================
	// getVideoTextureID()
	//===============================================================
	public native int getVideoTextureID(int playerIndex);
	//===============================================================
	// requestUnloadSceneResource()
	//===============================================================
	private native void requestUnloadSceneResource(int scnIndex);
	//===============================================================
	// registerTex()
	//===============================================================
	private native void registerTex(int pTex);
	//===============================================================
	// setLoadScnRes()
	//===============================================================
	public void setLoadScnRes(int scnIdx) {
		// The index is set before the flag that makes the next frame act on it.
		mRequestLoadScnIdx = scnIdx;
		mRequestLoadScnRes = true;
	}
	//===============================================================
	// loadSceneResource()
	//===============================================================
	final native void loadSceneResource(int scnIndex);
	//===============================================================
	// loadTexFromFile()
	//===============================================================
	public void loadTexFromFile(int texId) {
		sBraneLorCard.loadTexFromFile(texId);
	}
	//===============================================================
	// setUnloadScnRes()
	//===============================================================
	public void setUnloadScnRes(int scnIdx) {
		// The first request wins until onDrawFrame consumes it; later calls are dropped, not
		// queued.
		if (!mRequestUnloadScnRes) {
			mRequestUnloadScnIdx = scnIdx;
			mRequestUnloadScnRes = true;
		}
	}
	//===============================================================
	// unloadSceneResource()
	//===============================================================
	final native void unloadSceneResource(int scnIndex);
	//===============================================================
	// setPhotoTakingScnIdx()
	//===============================================================
	public void setPhotoTakingScnIdx(int scnIdx) {
		mPhotoTakingScnIdx = scnIdx;
	}
	//===============================================================
	// initRendering()
	//===============================================================
    public native void initRendering();
	//===============================================================
	// updateRendering()
	//===============================================================
    public native void updateRendering(int width, int height);
    //===============================================================
 	// renderFrame()
 	//===============================================================
 	public native boolean renderFrame(long deltaTime, int alignment);
    //===============================================================
 	// release()
 	//===============================================================
    public void release() {
    	// Only tasks that have not finished are cancelled and their references cleared; a finished
    	// task's reference is kept.
    	if (mLoadResTask != null)
    	{
        	if (mLoadResTask.getStatus() != AsyncTask.Status.FINISHED)
	    	{
	        	// cancel(true) may interrupt the background thread while it is in doInBackground.
	        	mLoadResTask.cancel(true);
	        	mLoadResTask = null;
	    	}    
    	}
    	if (mUnloadResTask != null)
    	{
        	if (mUnloadResTask.getStatus() != AsyncTask.Status.FINISHED)
    		{
        		mUnloadResTask.cancel(true);
        		mUnloadResTask = null;
    		}
    	}
    	if (mCapImgTask != null)
    	{
        	if (mCapImgTask.getStatus() != AsyncTask.Status.FINISHED)
    		{
        		mCapImgTask.cancel(true);
        		mCapImgTask = null;
    		}
    	}
    }    	
	//===============================================================
	// getTexture()
	//===============================================================
	public Texture getTexture(int textureIdx) {
		return sBraneLorCard.getTexture(textureIdx);
	}
	//===============================================================
	// hideLoadingProgressBar()
	//===============================================================
	public void hideLoadingProgressBar() {
		sBraneLorCard.setLoadingProgressBarVisibleUpdate(false);
	}
    //===============================================================
 	// requestRegisterTex()
 	//===============================================================
    public void requestRegisterTex(int pTex) {
    	// Same first-wins rule as setUnloadScnRes: a second id sent before the frame registers the
    	// first is dropped.
    	if (!mRequestRegisterTex) {
    		mRegisteringTexId = pTex;
    		mRequestRegisterTex = true;
    	}
    }
    //===============================================================
 	// onSurfaceCreated()
 	//===============================================================
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {    
    	
    	// When native code reports a scene index above 0, an unload of that scene starts at once;
    	// index 0 is never unloaded here.
    	int sReadyUnloadScnIdx = getReadySceneIdx();
    	if (sReadyUnloadScnIdx > 0) {
			// The index must be set before the task is created, because the task copies it then;
			// the flag stays false so onPostExecute resets the index to -1.
			mRequestUnloadScnIdx = sReadyUnloadScnIdx;
        	mRequestUnloadScnRes = false;
    		mUnloadResTask = new UnloadSceneResourceTask();
    	    mUnloadResTask.execute();    		
    	}
    	
        // Call native function to initialize rendering:        
        initRendering();        
        
        // Call QCAR function to (re)initialize rendering after first use
        // or after OpenGL ES context was lost (e.g. after onPause/onResume):
        QCAR.onSurfaceCreated();        

        // Load new video files to SurfaceTexture/NativeVideoWindow.(ON_TEXTURE)        
		int[] videoTextures = new int[1];
		// Only one video texture is asked for, for player 0.
		for (int i = 0; i < videoTextures.length; i++) {
			videoTextures[i] = getVideoTextureID(i);
		}
		sVideoPlayerMan.setLoadingInfo();
		// Passes true here and false in onSurfaceChanged; otherwise both callbacks do the same
		// video setup.
		sVideoPlayerMan.loadRequestedVideoToPlayer(true, videoTextures);
		sBraneLorCard.setIsWaitingRendInit(false);

    }
    
    //===============================================================
 	// onSurfaceChanged()
 	//===============================================================    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    	// The new size is stored first so that later screenshots read the full surface.
    	setScreenDim(width, height);
    	updateRendering(width, height);
        
        // Call QCAR function to handle render surface size changes:
        QCAR.onSurfaceChanged(width, height);
        
        // Load new video files to SurfaceTexture/NativeVideoWindow.(ON_TEXTURE)

    	int[] videoTextures = new int[1];
		for (int i = 0; i < videoTextures.length; i++) {
			videoTextures[i] = getVideoTextureID(i);
		}
		sVideoPlayerMan.setLoadingInfo();
		sVideoPlayerMan.loadRequestedVideoToPlayer(false, videoTextures);
		sBraneLorCard.setIsWaitingRendInit(false);
    }

    //===============================================================
 	// onDrawFrame()
 	//===============================================================
 	@Override
    public void onDrawFrame(GL10 gl) {
 		

 		// Nothing is rendered while paused or while a capture is being saved.
 		if (!mIsActive || mCapturingImg)
 			return;
 		

 		// This frame only shows the saved capture and renders nothing.
 		if (mOnShowCapImg)
 		{
 			mOnShowCapImg = false;
 			sBraneLorCard.showCapturedResult(mCapImgPath);
 			return;
 		}
 		// Only player 0 is handled.
 		for (int i = 0; i < 1; i++) {
 			
 			VideoPlayer sCurPlayer = sVideoPlayerMan.getPlayer(i);
     		// A player that is missing, not ready, or has no valid info sends no status or
     		// dimensions to native code this frame.
     		if (sCurPlayer == null || !sCurPlayer.isReady())
     			continue;
 			VideoPlayer.PlayingInfo sCurPlayInfo = sCurPlayer.getInfo();
     		if (!sCurPlayInfo.IsValid)
     			continue;
     		
     		if (sCurPlayer.canPlayOnTexture()) {
 				// New video data is pulled only while playing; the texture matrix and size are
 				// still sent for other states.
 				if (sCurPlayer.getStatus() == VideoPlayerHelper.MEDIA_STATE.PLAYING) {
 					sCurPlayer.updateVideoData();
 				}
 			    // Retrieves the transform matrix for updating video texture.
 				sCurPlayer.getSurfaceTextureTransformMatrix(sCurPlayInfo.TexCoordTransformMatrix);
 				setVideoDimensions(i, sCurPlayer.getVideoWidth(), sCurPlayer.getVideoHeight(), 
 						sCurPlayInfo.TexCoordTransformMatrix);
 			}
 			// The player state goes to native code as its number for player index i.
 			setStatus(i, sCurPlayer.getStatus().getNumericType());

 		}
 		
 		// Check registering texture resource
 		if (mRequestRegisterTex)
 		{
 			// Runs on the GL thread, where onDrawFrame is called; the flag is cleared afterwards
 			// so requestRegisterTex accepts the next id.
 			registerTex(mRegisteringTexId);
 			mRequestRegisterTex = false;
 		}
 		
 		// Sync the media player with the tracking state:
 		boolean sIsTracking = renderFrame(SystemClock.uptimeMillis(), mDisplayAlignment);
 		// The media player is only started or paused when its state differs from the tracking
 		// state.
 		if (sIsTracking && !sBraneLorCard.mMediaPlayer.isPlaying())
 			sBraneLorCard.mMediaPlayer.start();
 		else if (!sIsTracking && sBraneLorCard.mMediaPlayer.isPlaying())
 			sBraneLorCard.mMediaPlayer.pause();
 		
 		if (mLastTrackedIdx > 0)
 		{

        	int[] sMovieIdxList = sSceneMan.getMovieIdxList(mLastTrackedIdx);
 		}

 		// Checks every scene slot on each frame.
 		for (int i = 0; i < MAX_SCENE_COUNT; i++) {
 			if (isTracking(i))
 			{
 				// setOnShowingAR is only ever set to true here; losing tracking does not clear it.
 				if (i == mPhotoTakingScnIdx)
 					sBraneLorCard.setScreenCapMenuVisible(true);
 				else
 					sBraneLorCard.setOnShowingAR(true);

 				// Tracking again resets the lost timer, so a brief loss never triggers an unload.
 				mLostTrackingSince[i] = -1;
 				mLastTrackedIdx = i;
 			}
 			else
 			{
 				if (i == mPhotoTakingScnIdx)
 					sBraneLorCard.setScreenCapMenuVisible(false);

 				// The first untracked frame stamps the time, and later frames compare against it.
 				// A scene that was never tracked is stamped on the first frame too.
 				if (mLostTrackingSince[i] < 0)
 				{
 					mLostTrackingSince[i] = SystemClock.uptimeMillis();
 				}
 				else 
 				{
 					// For example, lost at 10000 ms and checked at 12001 ms gives 2001 > 2000, so
 					// the scene is unloaded. The stamp is not reset, so the unload request repeats
 					// on every frame while the scene stays untracked.
 					if (SystemClock.uptimeMillis() - mLostTrackingSince[i] > 2000)
 					{
 						// Pause the Player if the target was the last tracked one
 						if (i == mLastTrackedIdx)
 						{
 	 			        	int[] sMovieIdxList = sSceneMan.getMovieIdxList(i);
 	 			        	if (sMovieIdxList != null) {
 	 			        		// Pauses player 0 only if the lost scene has movies.
 	 			        		sVideoPlayerMan.pause(0);
 	 			        	}
 						}
 						requestUnloadSceneResource(i);
 						// Forgets the lost scene so it is not paused again as the last tracked
 						// one.
 						if (mLastTrackedIdx == i)
 							mLastTrackedIdx = -1;
 					}
 				}
 			}
 		}

 		
 		// Pixels are read after renderFrame, so the capture holds this frame's AR output. While a
 		// capture is pending, load and unload requests stay flagged and start on a later frame.
 		if (mTakeScreenShot)
 		{
 			sBraneLorCard.setLoadingProgressBarVisibleUpdate(true);

            // Get pixel data from GL context
            int size = mScreenWidth * mScreenHeight * 4;
            ByteBuffer buf = ByteBuffer.allocateDirect(size);
            // Native byte order here sets how asIntBuffer packs each 4-byte pixel into one int.
            buf.order(ByteOrder.nativeOrder());
            gl.glReadPixels(0, 0, mScreenWidth, mScreenHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
            mImgIntBuffer = new int[size/4];
            buf.asIntBuffer().get(mImgIntBuffer);
            
            mTakeScreenShot = false;
            // Set before the task starts so the frames that follow return early until
            // onPostExecute clears it.
            mCapturingImg = true;
            mCapImgTask = new CaptureImageTask();
     	    mCapImgTask.execute();
 		}
 		else
 		{
 			if (mRequestLoadScnRes)
 			{
 	        	// The flag is cleared before the task starts, so a request made during the load is
 	        	// kept for a later frame.
 	        	mRequestLoadScnRes = false;
 	        	mLoadResTask = new LoadSceneResourceTask();
 	    	    mLoadResTask.execute();
 			}
 			
 			
 			if (mRequestUnloadScnRes)
 			{
 	        	mRequestUnloadScnRes = false;
 	        	// The new task copies mRequestUnloadScnIdx now, and the cleared flag lets
 	        	// setUnloadScnRes accept the next request.
 	        	mUnloadResTask = new UnloadSceneResourceTask();
 	    	    mUnloadResTask.execute();
 			}
	
 		}

 		
 	}	

	/**
	 * Number of scene slots; it sizes mLostTrackingSince and bounds the per-frame tracking loop.
	 */
	static final int MAX_SCENE_COUNT = 60;


    
}
