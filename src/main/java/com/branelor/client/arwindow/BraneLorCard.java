package com.branelor.client.arwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.branelor.client.R;
import com.qualcomm.QCAR.QCAR;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BraneLorCard extends Activity
{
	/** Native libraries which are needed for QCAR */
	private static final String NATIVE_LIB_QCAR = "QCAR";

	/** The application's native library */
	private static final String NATIVE_LIB_JINGARCARD = "ARWindow";
			
	/** Background music player */
	public MediaPlayer mMediaPlayer = null;
	
	/** This enum defines the state of our applications */
	private static final int APPSTATUS_UNINITED = -1;
	private static final int APPSTATUS_INIT_APP = 0;
	private static final int APPSTATUS_INIT_QCAR = 1;
	private static final int APPSTATUS_INIT_TRACKER = 2;
	private static final int APPSTATUS_INIT_APP_AR = 3;
	private static final int APPSTATUS_LOAD_TRACKER = 4;
	private static final int APPSTATUS_INITED = 5;
	private static final int APPSTATUS_CAMERA_STOPPED = 6;
	private static final int APPSTATUS_CAMERA_RUNNING = 7;
	
	/** The gesture detector used to recognize user inputs */
	private GestureDetector mGestureDetector = null;
	private GestureDetector.SimpleOnGestureListener mSimpleListener = null;
	
	/** Listener for orientation changes */
	private OrientationEventListener mOrientationEventListener = null;

	/** Current activity */
	private Activity mCurrentActivity = null;
	
	private String[] mMovieName = null;
	
	/** Returning from full screen activity */
	private boolean mReturningFromFullScreen = false;
	
	/** Tasks that initialize QCAR and load the tracker data asynchronously */
	private InitQCARTask mInitQCARTask;
	private LoadTrackerTask mLoadTrackerTask;
	
	/** An object used for synchronizing QCAR initialization, dataset loading and the Android onDestroy lifecycle event. 
	 * If the application is destroyed while a data set is
	 * still being loaded, then we wait for the loading operation to finish before
	 * shutting down QCAR.
	 */
	Object mShutdownLock = new Object();
	
	/** An object used for synchronizing log-in process */
	private Object mLogInLock = new Object();
	
	/** QCAR initialization flags */
	int mQCARFlags = 0;
	
	/** The textures we will use for rendering */
	private Vector mTextures;
	
	/** The splash screen image */
	ImageView mSplashScreenView;
	private int mSplashScreenImageResource = 0;
	
	/** The views which are used to achieve start screen and UI behaviors */
	View mStartupView = null;
	private View mStatusSignView = null;
	View mMarkerMenuView = null;		
	View mPhotoShootMenuView = null;
	View mHelpMenuView = null;
	
	/** The start button on the startup screen */
	private ImageView mStartButton = null;
	private Button mLogInButton = null;
			
	/** Toggled when the application is in start screen*/
	boolean mStartScreenShowing = false;
	
	/** A toggle to decide if the user has already logged into the system */
	private boolean mLoggedIn = true;

	/** Holding the time (in ms) when the splash screen started. */
	long mSplashScreenStartTime = 0;
	
	/** The multi videoPlayerHelper used to load and handle videos. */
	VideoPlayerManager mVideoPlayerMan = new VideoPlayerManager();
	
	/** Holds the path of the current working folder. */
	String mCurrWorkingFolder = "";
	
	/** Holds the IDs of the current wedding. */
	private String mCurrWeddingId = "";
	private String mCurrWeddingUUId = "";
	
	/** The activity to switch to */
	private Intent mOtherAct = null;
	
	/** Could be set to true while returning from download activity */
	private boolean mReturnFromDownload = false;
	
	/** Could be set to true while switching to download activity */
	private boolean mOnLeaveToDownload = false;
	
	/** Set when returning from an activity after which the startup screen stays hidden */
	private boolean mReturnHideStartUpScreen = false;
	
	/** Current application status */
	private int mAppStatus = APPSTATUS_UNINITED;
	
	/** The OpenGL view showing the AR scene */
    AppGLView mGlView;
    
    /** The option menu which handles screen capture */
    private Menu mScreenCapMenu = null;
    
    /** The screen capture button visible flag */
    boolean mScreenCapMenuItemVisible = false;
      
    /** The screen width and height */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    
    /** Flags to indicate if the menuItems need updating */
    private boolean mMenuUpdateRequired = false;
    boolean mMenuOrientationChangeRequired = false; 
    private boolean mLoadProgressBarUpdateRequired = false;
    private boolean mLoadProgressBarUpdateVisible = false;
        
    /** The current rotation for the menu items */
    int mMenuRotateAngle = 0;
 
    /** The list of tracker names that should be loaded for this project */	
	private Vector mTrackerNameList = null;
	
	/** Identify the orientation of the display is currently in, landscape or portrait */
	boolean mIsDisplayVertical = false;
	boolean mIsDisplayLeftHorizontal = false;
	
	/** Index of the current photo-taking pose */
	int mCurrPoseIdx = 0;
	
	/** Identify if it is waiting for the OpenGL renderer to init successfully */
	boolean mIsWaitingRendInit = false;
	
	long mStartedTime = 0;
	
	/** Identify the photo-taking scene and object index */
	int mPhotoTakingScnIdx = -1;
	int mPhotoTakingScnObjIdx = -1;
			
	/** Pose ids read from the order resource files */
	int[] mPoseIdList = null;
	
	/** For indicating whether a tracker is tracked and its augmented scene is being shown */
	boolean mShowingAR = false;
	
	/** A static pointer to the AR view so objects can access its functionalities */
	public static BraneLorCard sInst = null;
	
	/** Handle the runnable requests for updating UI views that are not supposed to be managed by the general thread */
	Handler mUIUpdateHandler = new Handler();
	Runnable mUIUpdateRun = new Runnable() {
		public void run() {			
			uiUpdate();
			// This re-posts itself every 200 ms and keeps running until onDestroy removes the
			// callback.
			mUIUpdateHandler.postDelayed(this, 200);
		}
	};
	
	/** Shows the start button in its pressed state */
	Handler mStartTimeHandler = new Handler();
	Runnable mStartTimeRun = new Runnable() {
		public void run() {
			showStartBtn();
		}
	};
	
	/** Minimum time the splash screen is shown, and its handler */
	private static final long MIN_SPLASH_SCREEN_TIME = 2000; 
	private Handler mSplashScreenHandler;
	private Runnable mSplashScreenRunnable;
	
	/** Open GL renderer handling the drawing of the augmented scene */
	AppRenderer mRenderer;
	
	/** The scene manager */
	SceneManager mSceneMan;
		
	/** Option menu item names */
	private static final String MENU_ITEM_ACTIVATE_CONT_AUTO_FOCUS = "Activate Cont. Auto Focus";
	private static final String MENU_ITEM_DEACTIVATE_CONT_AUTO_FOCUS = "Deactivate Cont. Auto Focus";
	private static final String MENU_ITEM_TRIGGER_AUTO_FOCUS = "Trigger Auto Focus";

	/** Focus mode for continuous autofocus */
	private static final int FOCUS_MODE_NORMAL = 0;
	private static final int FOCUS_MODE_CONTINUOUS_AUTO = 1;
	private int mFocusMode;
	
	/**  debug mode */
	/** Value adjust type: 0-pos; 1-rot; 2-scale; 3-large scale */
	private int mDebugLocValAdjustType = 0;
	boolean mDebugLocChangeLimit = false;
	/** Selected type ("Pos", "Rot", "Scale") and axis ("X", "Y", "Z") */
	private String mDebugSelectedType = "Pos";
	private String mDebugSelectedAxis = "X";
		
	/** The number of movies we can play.  */
	public static final int NUM_MOVIECOUNT = 1;
	
	/** The number of trackers */
	public static final int NUM_TARGETS = 60; 
	
	/** Camera modes passed to the native camera start */
	enum CAMERA_MODE
	{
		MODE_DEFAULT(-1), MODE_OPTIMIZE_SPEED(-2), MODE_OPTIMIZE_QUALITY(-3);
		
		private final int mType;
		
		CAMERA_MODE(int type)
		{
			mType = type;
		}
		
		int getNumericType()
		{
			return mType;
		}
	}
	
	/** Tracker types passed to the native camera functions */
	enum TRACKER_TYPE
	{
		IMAGE_TRACKER(0), MARKER_TRACKER(1), TEXT_TRACKER(2);
		
		private final int mType;
		
		TRACKER_TYPE(int type)
		{
			mType = type;
		}
		
		int getNumericType()
		{
			return mType;
		}
	}
	
	/** Native tracker functions */
	public native int initTracker();
	public native int loadTrackerData(String dataSetPath);
	public native void deinitTracker();
	public native void destroyTrackerData();
	
	/** Native methods for starting and stopping the camera */
	private native boolean startCamera(int camMode, int trackerType, int camDir);
	private native void stopCamera(int trackerType);
	
	/** Returns the QCAR initialization flags */
	private int getInitializationFlags()
	{
		return QCAR.GL_20;
	}
	
	/** Native method for deinitializing the application */
	private native void deinitApplicationNative();
	
	/** Native method for setting / updating the projection matrix for AR content rendering */
	private native void setProjectionMatrix(float nearPlane, float farPlane);
	
	/** Finalize the rendering memory usage in native code */
	private native void release();
	
	/** Loads the texture with the given id from its file */
	public void loadTexFromFile(int id)
	{
		Texture tex = getTexture(id);
		tex.load();
	}
	
	/** Sets the focus mode and triggers an auto focus, each only if it is supported. */
	private native boolean setFocusMode(int mode);
	private native boolean autofocus();
		
	/** Native method for initializing the application. */
	private native void initApplicationNative(int width, int height);
	
	/** Loads native libraries for application */
    static
    {
        loadLibrary(NATIVE_LIB_QCAR);
        loadLibrary(NATIVE_LIB_JINGARCARD);
    }

	/** Set the active activity orientation mode */
	private native void setActivityPortraitMode(boolean isPortrait);
	
	/** Checks whether the touch is inside the current tracker, calculated by native QCAR code */
	private native boolean isTapOnScreenInsideTarget(int trackerId, float x,
			float y);
	
	/** Checks whether a scene is being loaded */
	final native boolean isloadingScene(); 
	
	/** Called once QCAR and the tracker data are initialized */
	public native void onQCARInitializedNative();
			
	/** Update data of a scene object */
	final native boolean updateSceneObjectStatus(int scnIdx, int objIdx);
		
	/** Update translation data of photo-taking scene object*/
	final native void setPhotoTakingPose(int photoTakingScnIdx, int photoTakingScnObjIdx, int poseId);
	private native void updatePoseIdList(int[] poseIdList);
	
	/** Delete a folder */
    public static boolean deleteDir(File dir) {
    	boolean result = false;
    	
        // Contents are removed depth first. The first entry that cannot be deleted stops the walk
        // and returns false, leaving the rest in place.
        if ((dir != null) && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                    return result;
            }
        }
        
        // This deletes the directory itself as well, or the file when dir is a plain file.
        result = dir.delete();
        return result;
    }
    
    /** Trim the cache of the application */
	public static void trimCache(Context context) {
		try {
			// The cache directory is deleted together with its contents, and any exception is
			// swallowed.
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory())
				deleteDir(dir);
		} catch (Exception e) {
			// Failing to trim the cache is not critical
		}
	}
    
   /** Tries to load a library and returns a boolean indicating whether it succeeded */
	public static boolean loadLibrary(String libName) {
		// A failure is logged and reported as false rather than thrown.
		try {
			System.loadLibrary(libName);
			DebugLog.LOGI("Native library lib" + libName + ".so loaded");
			return true;
		} catch (UnsatisfiedLinkError ulee) {
			DebugLog
			.LOGE("The library lib" + libName + ".so could not be loaded");
		} catch (SecurityException se) {
			DebugLog
			.LOGE("The library lib" + libName + ".so was not allowed to be loaded");
		}
		
		return false;
		
	}
	
	/** Returns the number of registered textures. */
	public int getTextureCount() {
		return mTextures.size();
	}
	
	/** Returns the texture object with the specified id, or null if there is none. */
	public Texture getTexture(int id) {
		// This is a linear search by Id, not by list position, and returns the first match.
		Texture retTex = null;
		
		for (Iterator it = mTextures.iterator(); it.hasNext();)
		{
			retTex = (Texture)it.next();
			
			if (retTex.Id == id)
				return retTex;
		}
		
		return null;
	}
	
	/** Get texture Id from the list */
	public int getTextureIdByListIdx(int i) {
		// i is a list position, not a texture Id. An index out of range throws
		// ArrayIndexOutOfBoundsException.
		return ((Texture) mTextures.elementAt(i)).Id;
	}
    
    /** Update splash screen UI when device orientation change */
    public void onConfigurationChange(Configuration newConfig)
    {
    	// This is not the framework callback and runs only when called directly. It needs
    	// mSplashScreenView, which initApplication creates.
    	super.onConfigurationChanged(newConfig);
    	
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
       	{
       		mSplashScreenView.setImageResource(R.drawable.splash_screen_branelor_h);
       	}
       	else
       	{
       		mSplashScreenView.setImageResource(R.drawable.splash_screen_branelor_v);
       	}
    	
    }
    
    /** Called when the device configuration changes */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	DebugLog.LOGD("Detected changes on configuration...");

    	// The projection depends on the screen size stored here. It is recomputed only while the
    	// camera runs; during start-up the camera start sets it.
    	super.onConfigurationChanged(newConfig);
    	
    	// Obtain the latest screen metrics, for computing projection
    	storeScreenDimensions();
    	
        // Init the AR rendering
        if (QCAR.isInitialized() && mAppStatus == APPSTATUS_CAMERA_RUNNING)
            setProjectionMatrix(2.0f, 5000.0f);
    }
    
    /** Set up the music, data and video players, gesture and orientation listeners, and start the initialization */
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		mMediaPlayer = MediaPlayer.create(this, R.raw.wedding_music);
		mMediaPlayer.setLooping(true);
		
		DebugLog.LOGD("Createing BraneLor...");
		
        super.onCreate(savedInstanceState);
        
        // Static pointer to this activity
        sInst = this;
        
        // Obtain working folder path
        mCurrWorkingFolder = getIntent().getStringExtra("orderFolder");
        
        // Obtain the wedding IDs
        mCurrWeddingId = getIntent().getStringExtra("weddingId");
        mCurrWeddingUUId = getIntent().getStringExtra("weddingUUId");
        
        // Import all texture data
        mTextures = new Vector();
        loadTextures();
        
        // Determine how QCAR tracks poses and initializes
        mQCARFlags = getInitializationFlags();
                
        // The QCAR library and data set will be loaded asynchronously while displaying the splash screen, and the camera will be started after initialization
        updateApplicationStatus(APPSTATUS_INIT_APP);
    	        
        // Create a Gesture detector for User touch events
        mSimpleListener = new GestureDetector.SimpleOnGestureListener();
        mGestureDetector = new GestureDetector(getApplicationContext(), mSimpleListener);        
                        
        // Create the video player helper that handles decoding of video
        mVideoPlayerMan.initializePlayers(NUM_MOVIECOUNT, this);
        
        mCurrentActivity = this;
        
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			/** Index of the first tracked target (0 to 59) that has movies, or -1 */
			private int trackedMovieTarget() {
				for (int tIdx = 0; tIdx < NUM_TARGETS; tIdx++)
					if (mRenderer.isTracking(tIdx) && mSceneMan.getMovieIdxList(tIdx) != null)
						return tIdx;
				return -1;
			}
			
			public boolean onDoubleTap(MotionEvent e) {
				if (mStartScreenShowing || mMarkerMenuView == null)
					return false;
				
				// 调试位置: a working folder containing DebugLocation opens the object status dialog
				if (mCurrWorkingFolder.indexOf("DebugLocation") >= 0)
					showObjectStatusDialog();
				else if (trackedMovieTarget() >= 0)
					mVideoPlayerMan.getPlayer(0).play(true, -1); // 全屏播放视频
				
				return true;
			}
			
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
			
			/** Deal with single tap */
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Toggle the menu of the current mode once the AR view is shown
				if (!mStartScreenShowing && mMarkerMenuView != null && mPhotoShootMenuView != null)
				{
					// 播放/暂停视频: a tracked target with movies takes the tap instead of the menu
					if (trackedMovieTarget() >= 0)
					{
						VideoPlayer player = mVideoPlayerMan.getPlayer(0);
						VideoPlayer.PlayingInfo vi = player.getInfo();
						VideoPlayerHelper.MEDIA_STATE state = player.getStatus();
						
						if (vi.IsValid && player.canPlayOnTexture())
						{
							if (state == VideoPlayerHelper.MEDIA_STATE.PLAYING)
								player.pause();
							else if (state == VideoPlayerHelper.MEDIA_STATE.PAUSED || state == VideoPlayerHelper.MEDIA_STATE.READY
									|| state == VideoPlayerHelper.MEDIA_STATE.STOPPED || state == VideoPlayerHelper.MEDIA_STATE.REACHED_END)
							{
								// After the end the video starts over; the stored position is used once
								if (state == VideoPlayerHelper.MEDIA_STATE.REACHED_END)
									vi.SeekPosition = 0;
								player.play(false, vi.SeekPosition);
								vi.SeekPosition = -1;
							}
						}
						else if (vi.IsValid && player.canPlayFullscreen())
							player.play(true, -1);
						
						return true;
					}
					
					setOptionMenuVisible(!getOptionMenuVisible());
				}
					
				return true;
			}

		});
        
        // The accelerometer events listener
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL)
        {
        	int lastOrientDegree = 0;
        	
			@Override
			public void onOrientationChanged(int orientation) {
				// sInst is null once onDestroy has run, so late sensor events do nothing.
				if (sInst != null)
				{
					// The difference is not wrapped at 360, so a move from 350 to 10 degrees
					// counts as 340, not 20. Changes under 15 degrees, such as 0 to 10, are
					// ignored. lastOrientDegree changes only when a rotation is applied, which
					// happens only while the photo menu mode is on and the start screen is hidden.
					int absDiff = (int) Math.abs(orientation - lastOrientDegree);
					
					// If the orientation changes, set the status sign menu to rotate
					if (mScreenCapMenuItemVisible && absDiff >= 15 && (mStartupView == null || !mStartupView.isShown()))
					{
						// Sensor degrees map to screen orientations. 315 to 44 is portrait (icons
						// at 0), 225 to 314 landscape (90), 135 to 224 reverse portrait (180) and
						// 45 to 134 reverse landscape (-90). Native code is told portrait or
						// landscape, and the window goes full screen only in landscape.
						if (orientation >= 315 || orientation < 45)
						{
							mIsDisplayVertical = true;
							mIsDisplayLeftHorizontal = false;
							mMenuRotateAngle = 0;
							
							setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							setActivityPortraitMode(true);
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						}
						else if (orientation >= 225 && orientation < 315)
						{
							mIsDisplayVertical = false;
							mIsDisplayLeftHorizontal = false;
							mMenuRotateAngle = 90;
							
							setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							setActivityPortraitMode(false);
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
						}
						else if (orientation >= 135 && orientation < 225)
						{
							mIsDisplayVertical = true;
							mIsDisplayLeftHorizontal = false;
							mMenuRotateAngle = 180;
							
							setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
							setActivityPortraitMode(true);
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

						}
						else
						{
							mIsDisplayVertical = false;
							mIsDisplayLeftHorizontal = true;
							mMenuRotateAngle = -90;
	
							setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							setActivityPortraitMode(false);
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							                     WindowManager.LayoutParams.FLAG_FULLSCREEN);

						}
						
						lastOrientDegree = orientation;
						// The icons are not rotated here. uiUpdate does it on its next tick, using
						// mMenuRotateAngle.
						mMenuOrientationChangeRequired = true;
					}					

				}
			}
        	
        };
        
		if (mOrientationEventListener.canDetectOrientation()) {
			DebugLog.LOGD("Can DetectOrientation");
			mOrientationEventListener.enable();
		} else {
			DebugLog.LOGD("Cannot DetectOrientation");
		}
    }
	
	/* Shows the menu of the current mode instead of an option menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu views exist only once the splash is over
		if (mMarkerMenuView != null)
			setOptionMenuVisible(true);
	    
	    return true;
	}
	
	/* This method prepares the option menu for rendering at the correct time */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

	    return true;
	}
	
	/**
	 * This needs setupUiViews to have run, because both menu views must be non-null.
	 */
	private boolean getOptionMenuVisible()
	{
		return mMarkerMenuView.isShown() || mPhotoShootMenuView.isShown() ? true : false;
	}
	
	/** Shows or hides the menu of the current mode */
	private void setOptionMenuVisible(boolean visible)
	{
		// The menu shown follows the mode: the marker menu normally, the photo menu while
		// mScreenCapMenuItemVisible is set.
		if (!mScreenCapMenuItemVisible)
			mMarkerMenuView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		else
			mPhotoShootMenuView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	/* This method handles the option menu selection */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	
    /** Handle the back button press event */
    @Override
	public void onBackPressed()
    {    
    	try
    	{
    		// Back is ignored while a scene loads. Otherwise it steps back one level: an open menu
    		// closes, a closed menu leads to the start screen and pauses all videos, and the start
    		// screen or the splash exits.
    		if (!isloadingScene())
    		{
    			// If we are not in start screen nor in the splash
		    	if (!mStartScreenShowing && mMarkerMenuView != null)
		    	{
		    		if (!getOptionMenuVisible())
			    	{
		    			showStartupScreen();
		    			mVideoPlayerMan.pauseAll(-1);
			    	}
	    			else
	    			{
	    				setOptionMenuVisible(false);
	    			}
		    	}
				else // If we are in start menu or the splash, exit
				{
					onExit(null);
				}
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}
    
    /// Cleaning tasks before exiting the AR view
    final void onExit(String errMsg)
    {
    	// The caller gets result 1 for a normal exit, or 0 plus errMsg otherwise. RESULT_OK is set
    	// in both cases.
    	Intent it = new Intent();
    	
    	// If exit normally
    	if (errMsg == null)
    		it.putExtra("result", 1);
    	else
    		it.putExtra("result", 0);
    	
    	// If error occurred
    	if (errMsg != null)
    		it.putExtra("errMsg", errMsg);
    	
        // Pass current time's minute and second
    	Time nowtime = new Time();
    	nowtime.setToNow();
    	
    	// Only the minute and second of the current local time are passed, so 14:07:33 sends 7 and
    	// 33.
    	it.putExtra("rTimeM", nowtime.minute);
    	it.putExtra("rTimeS", nowtime.second);
    	
    	// Set result and finish activity
    	setResult(Activity.RESULT_OK, it);
    	finish();
    }
        
    /** Sets up the status sign, menu and help views */
    final void setupUiViews()
    {
	    mStatusSignView = this.getLayoutInflater().inflate(R.layout.status_sign, null);
	    this.addContentView(mStatusSignView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	       
	    mMarkerMenuView = this.getLayoutInflater().inflate(R.layout.marker_menu, null);
	    this.addContentView(mMarkerMenuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    
        mPhotoShootMenuView = this.getLayoutInflater().inflate(R.layout.phototaking_menu, null);
        this.addContentView(mPhotoShootMenuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        mHelpMenuView = this.getLayoutInflater().inflate(R.layout.helppage_screen, null);
        this.addContentView(mHelpMenuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        ImageView ivMarkerFocus = (ImageView) this.findViewById(R.id.iv_markermenu_btnFocus);
        if (ivMarkerFocus != null)
        {
        	ivMarkerFocus.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			triggerAutoFocus();	
        		}
        	});
        }
        
        ImageView ivMarkerExit = (ImageView) this.findViewById(R.id.iv_markermenu_btnExit);
        if (ivMarkerExit != null)
        {
        	ivMarkerExit.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			onExit(null);
        		}
        	});
        }
        
        ImageView ivMarkerMiddle = (ImageView) this.findViewById(R.id.iv_markermenu_btnMiddle);
        if (ivMarkerMiddle != null)
        {
        	ivMarkerMiddle.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
    				if (!mShowingAR)
    				{
    					// If no marker is tracked, show help page
    					mHelpMenuView.setVisibility(View.VISIBLE);
    				}
    				else
    				{
        				// Show photo taking menu
        				setScreenCapMenuVisible(true);
    				}
        		}
        	});
        }
        
        ImageView ivHelpBack = (ImageView) this.findViewById(R.id.btnHelpBack);
        if (ivHelpBack != null)
        {
        	ivHelpBack.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			mHelpMenuView.setVisibility(View.INVISIBLE);
        		}
        	});
        }
        
        ImageView ivPhotoShootFocus = (ImageView) this.findViewById(R.id.iv_photomenu_btnAutoFocus);
        if (ivPhotoShootFocus != null)
        {
        	ivPhotoShootFocus.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			triggerAutoFocus();
        		}
        	});
        }
        
        ImageView ivPhotoShootShoot = (ImageView) this.findViewById(R.id.iv_photomenu_btnPhotoShoot);
        if (ivPhotoShootShoot != null)
        {
        	ivPhotoShootShoot.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			if (mAppStatus == APPSTATUS_CAMERA_RUNNING && QCAR.isInitialized())
        			{
        				mRenderer.takeScreenShot();
        			}
        		}
        	});
        }
        
        ImageView ivPhotoShootSwap = (ImageView) this.findViewById(R.id.iv_photomenu_btnSwapPose);
        if (ivPhotoShootSwap != null)
        {
        	ivPhotoShootSwap.setOnClickListener(new View.OnClickListener() {			
        		public void onClick(View view) {
        			if (mPoseIdList != null && mPoseIdList.length > 0)
        			{
        				// Switch to the next photo-taking pose
        				mCurrPoseIdx = (mCurrPoseIdx + 1) % mPoseIdList.length;
        				setPhotoTakingPose(mPhotoTakingScnIdx, mPhotoTakingScnObjIdx, mPoseIdList[mCurrPoseIdx]);
                	}
        		}
        	});
        }
        
        mStatusSignView.setVisibility(View.INVISIBLE);
        mMarkerMenuView.setVisibility(View.INVISIBLE);
        mPhotoShootMenuView.setVisibility(View.INVISIBLE);
        mHelpMenuView.setVisibility(View.INVISIBLE);
        
        setLoadingResourceProgressBarVisible(false);
	}
    
    /** Rotates the menu icons by the given angle; only 0, 90 and -90 are handled */
    private void rotateMenuItem(int angle)
    {
    	int[] menuItemIds = {
    			R.id.iv_photomenu_btnPhotoShoot,
    			R.id.iv_photomenu_btnAutoFocus,
    			R.id.iv_photomenu_btnSwapPose,
    			R.id.iv_markermenu_btnFocus,
    			R.id.iv_markermenu_btnMiddle,
    			R.id.iv_markermenu_btnExit };
    	
    	// Only 0, 90 and -90 change the icons. Any other angle, such as the 180 set for reverse
    	// portrait, leaves them as they were.
    	if (angle == 0)
    	{
    		for (int id : menuItemIds)
    			((ImageView) findViewById(id)).setScaleType(ImageView.ScaleType.CENTER);
    	}
    	else if (angle == 90 || angle == -90)
    	{
    		Matrix matrix = new Matrix();
    		
    		for (int id : menuItemIds)
    		{
    			ImageView item = (ImageView) findViewById(id);
    			item.setScaleType(ImageView.ScaleType.MATRIX);
    			// Icons turn opposite to the screen, about the drawable centre: a 64 by 64
    			// drawable turns around (32, 32). The matrix is reset after each icon so the
    			// rotations do not add up.
    			matrix.postRotate(-(float) angle, item.getDrawable().getBounds().width() / 2,
    					item.getDrawable().getBounds().height() / 2);
    			item.setImageMatrix(matrix);
    			matrix.reset();
    		}
    	}
    }
    
    private void setLoadingResourceProgressBarVisible(boolean visible)
    {
    	((ProgressBar) findViewById(R.id.pbLoadSceneResource)).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    
    /** Shows a dialog for adjusting the location of a scene object */
    private void showDebugLocationDialog()
    {
    	final Dialog dialog = new Dialog(this);
    	dialog.setContentView(R.layout.debugsostatusdialog);
    	dialog.setTitle(getApplicationContext().getString(R.string.debug_mod_sostatus_title));
    	
    	final EditText etSceneIdx = (EditText) dialog.findViewById(R.id.etDebugLocationDialog_sid);
    	etSceneIdx.setText("0");
    	final EditText etObjIdx = (EditText) dialog.findViewById(R.id.etDebugLocationDialog_soid);
    	etObjIdx.setText("1");
    	final EditText etStep = (EditText) dialog.findViewById(R.id.etDebugLocationDialog_step);
    	final EditText etMin = (EditText) dialog.findViewById(R.id.etDebugLocationDialog_min);
    	final EditText etMax = (EditText) dialog.findViewById(R.id.etDebugLocationDialog_max);
    	final EditText etValue = (EditText) dialog.findViewById(R.id.etDebugLocationDialog_value);
    	final SeekBar sbValue = (SeekBar) dialog.findViewById(R.id.sbAdjustValue);
    	
    	Spinner snType = (Spinner) dialog.findViewById(R.id.snDebugLocationDialog_type);
    	List<String> typeList = new ArrayList<String>();
    	typeList.add("Pos");
    	typeList.add("Rot");
    	typeList.add("Scale");
    	ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
    	typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	snType.setAdapter(typeAdapter);
    	snType.setSelection(0);
    	
    	Spinner snAxis = (Spinner) dialog.findViewById(R.id.snDebugLocationDialog_axis);
    	List<String> axisList = new ArrayList<String>();
    	axisList.add("X");
    	axisList.add("Y");
    	axisList.add("Z");
    	ArrayAdapter<String> axisAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, axisList);
    	axisAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	snAxis.setAdapter(axisAdapter);
    	snAxis.setSelection(0);
    	
    	// Shows the current value of the selected scene object
    	final Runnable refreshDisplay = new Runnable() {
    		public void run() {
    			try
    			{
    				// Index text that is empty or not a number throws NumberFormatException, and
    				// the display then stays as it was.
    				updateDebugLocDisplay(Integer.parseInt(etSceneIdx.getText().toString()),
    						Integer.parseInt(etObjIdx.getText().toString()), mDebugSelectedType, mDebugSelectedAxis,
    						etValue, sbValue, etStep, etMin, etMax);
    			}
    			catch (NumberFormatException e)
    			{
    				// The indices are incomplete while typing
    			}
    		}
    	};
    	
    	snType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    			setDebugSelectedType((String) parent.getItemAtPosition(position));
    			refreshDisplay.run();
    		}
    		
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
    	});
    	
    	snAxis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    			setDebugSelectedAxis((String) parent.getItemAtPosition(position));
    			refreshDisplay.run();
    		}
    		
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
    	});
    	
    	TextWatcher idWatcher = new TextWatcher() {
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    		}
    		
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    		}
    		
    		public void afterTextChanged(Editable s) {
    			refreshDisplay.run();
    		}
    	};
    	etSceneIdx.addTextChangedListener(idWatcher);
    	etObjIdx.addTextChangedListener(idWatcher);
    	
    	etStep.addTextChangedListener(new TextWatcher() {
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    		}
    		
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    		}
    		
    		public void afterTextChanged(Editable s) {
    		}
    	});
    	
    	sbValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    			// Ignore changes made while the seek bar range is being set up
    			if (mDebugLocChangeLimit)
    				return;
    			
    			try
    			{
    				int sceneIdx = Integer.parseInt(etSceneIdx.getText().toString());
    				int objIdx = Integer.parseInt(etObjIdx.getText().toString());
    				// The conversion uses mDebugLocValAdjustType, which updateDebugLocDisplay sets
    				// on every spinner or index change through refreshDisplay.
    				float value = getDebugLocUpdateVal(progress);
    				
    				// The scene object is changed and passed to native code only when the indices
    				// name an existing object.
    				if (updateDebugLocScnObjStatus(sceneIdx, objIdx, mDebugSelectedType, mDebugSelectedAxis, value))
    				{
    					etValue.setText(String.valueOf(value));
    					updateSceneObjectStatus(sceneIdx, objIdx);
    				}
    			}
    			catch (NumberFormatException e)
    			{
    				// The indices are incomplete while typing
    			}
    		}
    		
    		public void onStartTrackingTouch(SeekBar seekBar) {
    		}
    		
    		public void onStopTrackingTouch(SeekBar seekBar) {
    		}
    	});
    	
    	((Button) dialog.findViewById(R.id.btnDebugLocationDialog_cancel)).setOnClickListener(new View.OnClickListener() {
    		public void onClick(View view) {
    			dialog.dismiss();
    		}
    	});
    	
    	dialog.show();
    }

	/**
	 * This is called on every configuration change, so the projection and layout use the current
	 * size.
	 */
	private void storeScreenDimensions()
    {
        // Query display dimensions:
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }
    
    /** Loads the textures used for rendering */
    private void loadTextures()
    {    	
    	// The built-in textures take Ids 0 to 3, which at this point equal their list positions.
    	mTextures.add(Texture.loadTextureFromAsset(0, "play.png", true, getAssets()));
    	mTextures.add(Texture.loadTextureFromAsset(1, "busy.png", true, getAssets()));
        mTextures.add(Texture.loadTextureFromAsset(2, "error.png", true, getAssets()));
    	mTextures.add(Texture.loadTextureFromAsset(3, "pause.png", true, getAssets()));
    }
    
    /** Read order resource files */
    private void loadOrderResFiles()
    {
    	// Get pose ids
    	Vector poseIdV = new Vector();
    	ResourceLoader.loadResListFile(mCurrWorkingFolder, "fr.dat", this, mVideoPlayerMan, mTextures, poseIdV);

    	// If no pose ids are read, mPoseIdList stays null and native code gets no list. The swap
    	// button checks for this.
    	if (poseIdV.size() > 0)
    	{
	    	mPoseIdList = new int[poseIdV.size()];
	    	int i = 0;
	    	for (Object thePoseId : poseIdV)
	    	{
	    		// The vector must hold Integer values; anything else fails the cast.
	    		mPoseIdList[i] = (Integer) thePoseId;
	    		++i;
	    	}
	    	
	    	updatePoseIdList(mPoseIdList);
    	}
        
        // Get tracker names
        mTrackerNameList = ResourceLoader.loadTrackersFile(mCurrWorkingFolder + "tn.dat");
        // Each tracker's index is its position in the list read from tn.dat.
        for (int i = 0; i < mTrackerNameList.size(); ++i)
        	setTrackerName(i, (String) mTrackerNameList.get(i));
        
        // Set the video loading info
        mVideoPlayerMan.setLoadingInfo();
        
        // Advancing here keeps the chain going; without it initApplicationAR would never run.
        updateApplicationStatus(APPSTATUS_INIT_APP_AR);
    }
    
    /** Native function to set working folder path */
    private native void setWorkingFolder(String workingFolder);
    
    private native void setTrackerName(int trackerIdx, String trackerName);
            
    /** Initialization to be done in application context */
    private void initApplication()
    {       
    	// Initialize the default orientation of the application
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	// Native code is told the starting orientation, and the orientation listener updates it
    	// later.
    	setActivityPortraitMode(true);
    	
        // Query the screen dimensions
        storeScreenDimensions();
        
        // As long as this window is visible to the user, keep the device's
        // screen turned on and bright:
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mSplashScreenView = new ImageView(this);
        mSplashScreenView.setImageResource(R.drawable.splash_screen_branelor_v);
        
		View v = LayoutInflater.from(this).inflate(R.layout.temp_progress, null);
		this.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // Remember when the splash screen started
        mSplashScreenStartTime = System.currentTimeMillis();        
    }
    
    /** Initialization to be done in AR perspective */
    private void initApplicationAR()
    {
        // Native application initialization with the screen size
        initApplicationNative(mScreenWidth, mScreenHeight);
        
        // The AR layer
        mGlView = new AppGLView(this);
        mGlView.init(mQCARFlags, true, 16, 0);
        
        mSceneMan = new SceneManager();
        mSceneMan.loadSceneXml(mCurrWorkingFolder);
        
        mPhotoTakingScnIdx = mSceneMan.getPhotoTakingScnIdx();
        // The object index is read only when the scene file has a photo-taking scene; otherwise
        // both indices stay -1.
        if (mPhotoTakingScnIdx >= 0)
        	mPhotoTakingScnObjIdx = SceneXmlReader.gPhotoTakingScnObjIdx;
        
        setWorkingFolder(mCurrWorkingFolder);
        
        // The renderer gets all its collaborators before it is attached to the GL view.
        mRenderer = new AppRenderer();
        mRenderer.setScnMan(mSceneMan);
        mRenderer.setVideoPlayerMan(mVideoPlayerMan);
        mRenderer.setBraneLorCard(this);
    	mRenderer.setScreenDim(mScreenWidth, mScreenHeight);
    	mRenderer.setPhotoTakingScnIdx(mPhotoTakingScnIdx);
    	        	
        mGlView.setRenderer(mRenderer);
    }
	
	/** Update application status after finishing a task */
	final synchronized void updateApplicationStatus(int appStatus)
	{
		// Setting the status it already has does nothing. The method is synchronized, and Java
		// monitors are reentrant, so the nested calls below run on the same thread without
		// blocking. The chain is INIT_APP, then INIT_QCAR. InitQCARTask moves it to INIT_TRACKER,
		// loadOrderResFiles to INIT_APP_AR, then comes LOAD_TRACKER. LoadTrackerTask moves it to
		// INITED, and CAMERA_RUNNING follows after the splash delay.
		if (mAppStatus == appStatus)
            return;
        
        // The new status is stored before the switch. A nested call for the next state then passes
        // the equality check above and reads the current value.
        mAppStatus = appStatus;
            
        switch (mAppStatus)
        {
            case APPSTATUS_INIT_APP:
                initApplication();
            	updateApplicationStatus(APPSTATUS_INIT_QCAR);
                break;
                
            case APPSTATUS_INIT_QCAR:
                try
                {
                    mInitQCARTask = new InitQCARTask();
                    mInitQCARTask.execute();
                } catch (Exception e)
                {
                	DebugLog.LOGE("Initializing QCAR SDK failed");
                }
                break;
                
            case APPSTATUS_INIT_TRACKER:
            	// If initTracker returns zero or less, the chain stops here. The status stays
            	// INIT_TRACKER and no later step starts.
            	if (initTracker() > 0)
	            	loadOrderResFiles();
                break;
                
            case APPSTATUS_INIT_APP_AR:
	            initApplicationAR();
	          	updateApplicationStatus(APPSTATUS_LOAD_TRACKER);
	          	break;
                
            case APPSTATUS_LOAD_TRACKER:
            	try
            	{
            		mLoadTrackerTask = new LoadTrackerTask();
            		// mCurrWorkingFolder is joined to the file name without a separator, so it
            		// must end with one. The same holds for tn.dat in loadOrderResFiles.
            		mLoadTrackerTask.execute(mCurrWorkingFolder + "BraneLor.xml");            		
            		
            	} catch (Exception e)
                {
                	DebugLog.LOGE("Loading tracking data set failed");
                }
            	
            	break;

        	case APPSTATUS_INITED:
                System.gc();
                
	            // Native code is told that initialization is complete before the splash delay
	            // starts.
	            onQCARInitializedNative();

	            // Keep the splash screen for at least the minimum time
	            long splashTime = System.currentTimeMillis() - mSplashScreenStartTime;
	            // This is the splash time still to wait. If initialization finishes 500 ms after
	            // the splash started, the AR view appears 1500 ms later. After 2500 ms it appears
	            // at once.
	            if (splashTime < MIN_SPLASH_SCREEN_TIME)
	            	splashTime = MIN_SPLASH_SCREEN_TIME - splashTime;
	            else
	            	splashTime = 0;

            	mSplashScreenHandler = new Handler();
            	mSplashScreenRunnable = new Runnable() {
            		// This runs on the main thread. The GL view is added first and the UI views on
            		// top of it. The camera starts only once all of them exist.
            		public void run() {
            			// Let the renderer draw, then show the AR view and the UI on top of it
            			mRenderer.mIsActive = true;
            			addContentView(mGlView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            			setupUiViews();
            			setupStartScreen();
            			setupStartButton();
            			
            			updateApplicationStatus(APPSTATUS_CAMERA_RUNNING);
            			
            			// The periodic UI update starts only here, after setupStartScreen, so
            			// uiUpdate can rely on mStartupView and the menu views being set.
            			mUIUpdateHandler.post(mUIUpdateRun);
            		}
            	};
            	mSplashScreenHandler.postDelayed(mSplashScreenRunnable, splashTime);
                
	            break;
	            
            case APPSTATUS_CAMERA_STOPPED:
            	stopCamera(TRACKER_TYPE.IMAGE_TRACKER.getNumericType());
                break;
                
            case APPSTATUS_CAMERA_RUNNING:
                // If the camera fails to start, the dialog's Close button leaves with the error.
                if (!startCamera(CAMERA_MODE.MODE_DEFAULT.getNumericType(), TRACKER_TYPE.IMAGE_TRACKER.getNumericType(), 1))
                {
                	AlertDialog dialog = new AlertDialog.Builder(this).create();
                	
                	dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Close",
                	new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which)
                		{
                			onExit("Failed to start camera.");
                		}
                	});
                	
                	dialog.setMessage("Failed to start camera. Application exiting.");
                	dialog.show();
                } else
                {
                	// Set continuous auto-focus if supported by the
                	// device, otherwise default back to regular auto-focus
                    setProjectionMatrix(2.0f, 5000.0f);
                	// Continuous autofocus is tried first, with normal focus as the fallback.
                	// mFocusMode keeps the mode last requested, and setScreenCapMenuVisible
                	// compares against it.
                	mFocusMode = FOCUS_MODE_CONTINUOUS_AUTO;
                    if (!setFocusMode(FOCUS_MODE_CONTINUOUS_AUTO))
                    {
                    	mFocusMode = FOCUS_MODE_NORMAL;
                    	setFocusMode(FOCUS_MODE_NORMAL);
                    }
                }
                break;
            default:
                throw new RuntimeException("Invalid application state");
        }
    }
	
	/** Tells the user of a failed start-up step; Close leaves with the error as the result */
	private void showFailureDialog(final String message)
	{
		DebugLog.LOGE(message);
		
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Close",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						onExit(message);
					}
				});
		dialog.setMessage(message);
		dialog.show();
	}
	
	/** An async task to initialize QCAR asynchronously */
	private class InitQCARTask extends AsyncTask<Void, Integer, Boolean>
	{
		/** The last progress QCAR.init reported; -2 means the device is not supported */
		private int mProgressValue = -1;
		
        @Override
        protected Boolean doInBackground(Void... params)
        {
            // Prevent the unloading of data from overlapping with
            // initialisation
            synchronized (mShutdownLock)
            {
            	// The whole initialization holds mShutdownLock, so the deinitialization in
            	// onDestroy waits until it returns.
            	QCAR.setInitParameters(BraneLorCard.this, mQCARFlags);
            	
            	// QCAR.init reports progress on each call. 0 to 99 means continue, 100 means done
            	// and a negative value means failure. The loop also stops once the task is
            	// cancelled.
            	do
            	{
            		mProgressValue = QCAR.init();
            	} while (!isCancelled() && mProgressValue >= 0 && mProgressValue < 100);
            	
                // If the task was cancelled, AsyncTask calls onCancelled instead of onPostExecute,
                // so a cancelled initialization never advances the status.
                return mProgressValue > 0;
            }
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            if (result)
            {
            	// Continue with the tracker initialization
            	updateApplicationStatus(APPSTATUS_INIT_TRACKER);
            }
            else if (mProgressValue == -2)
            {
            	showFailureDialog("Failed to initialize QCAR because this device is not supported. Exiting.");
            }
            else
            {
            	showFailureDialog("Failed to initialize QCAR. Exiting.");
            }
        }
	}
	
	/** An async task to load the tracker data asynchronously. */
	private class LoadTrackerTask extends AsyncTask<String, Integer, Integer>
	{
        @Override
        protected Integer doInBackground(String... params)
        {
            // Prevent the unloading of data from overlapping with
            // initialisation
            synchronized (mShutdownLock)
            {
                // This holds mShutdownLock for the same reason, so onDestroy cannot destroy the
                // tracker while the data set is loading. A negative result means failure; zero
                // counts as success.
                return loadTrackerData(params[0]);
            }
        }

        @Override
        protected void onPostExecute(Integer result)
        {
        	try
        	{
	        	if (result < 0)
	        	{
	        		showFailureDialog("Failed to load tracker data.");
	        	}
	        	else
	        	{
	        		// Done loading the tracker, update application status
	        		updateApplicationStatus(APPSTATUS_INITED);
	        	}
        	}
            catch (Exception e)
            {
            	DebugLog.LOGE("Error in doLoadTrackerData");
            }
        }
	}
		
	@Override
	protected void onDestroy()
	{		
		DebugLog.LOGD("Destroying app...");
		
		super.onDestroy();
        
        // Static point is nulled at very beginning
        sInst = null;

		// The background music goes with the viewer
		mMediaPlayer.release();
		// Start-up may have failed before the renderer, tracker list and scenes existed
		if (mRenderer != null)
			mRenderer.release();
		   
        if (mSplashScreenHandler != null)
	    {
	    	mSplashScreenHandler.removeCallbacks(mSplashScreenRunnable);
	    	mSplashScreenRunnable = null;
	    	mSplashScreenHandler = null;
	    }
		
		if (mUIUpdateHandler != null)
	    {
	    	mUIUpdateHandler.removeCallbacks(mUIUpdateRun);
	    	mUIUpdateRun = null;
	    	mUIUpdateHandler = null;
	    }
		
		if (mStartTimeHandler != null)
	    {
	    	mStartTimeHandler.removeCallbacks(mStartTimeRun);
	    	mStartTimeRun = null;
	    	mStartTimeHandler = null;
	    }
	    
        // cancel(true) interrupts the worker thread, and InitQCARTask also checks isCancelled
        // between init steps. Either way, the shutdown block below waits on mShutdownLock until a
        // running task leaves it.
        if (mInitQCARTask != null && mInitQCARTask.getStatus() != InitQCARTask.Status.FINISHED)
        {
        	mInitQCARTask.cancel(true);
        	mInitQCARTask = null;
        }
                    	 
        if (mLoadTrackerTask != null && mLoadTrackerTask.getStatus() != LoadTrackerTask.Status.FINISHED)
        {
        	mLoadTrackerTask.cancel(true);
        	mLoadTrackerTask = null;
        }
        
        if (mTrackerNameList != null)
        	mTrackerNameList.clear();
        mTrackerNameList = null;
        
        // Cleaning up resources before the next application session starts
		synchronized (mShutdownLock)
		{
            // Teardown runs roughly in reverse of setup. Native rendering and application state go
            // first, then videos, textures and scenes. The data set is destroyed before the
            // tracker is deinitialized, and QCAR is deinitialized last.
            release();

            deinitApplicationNative();

			mVideoPlayerMan.release();
			
	        mTextures.clear();
	        mTextures = null;      
	        
	        if (mSceneMan != null)
	        	mSceneMan.release();
		    
		    destroyTrackerData();
		    
	        deinitTracker();

			QCAR.deinit();
		}
		
        trimCache(this);

		// Make an immediate system call to recycle memory
		System.gc();
    }

	/// Handles results of the activities started from here
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 1 brings back the seek position and playing state for the player showing
		// the movie of the same name.
		if (requestCode == 1)
		{
			System.gc();
			
			if (resultCode == Activity.RESULT_OK)
			{
				String movieName = data.getStringExtra("movieName");
				
				mReturningFromFullScreen = true;
			
				for (int i = 0; i < NUM_MOVIECOUNT; ++i)
				{
					VideoPlayer.PlayingInfo playingInfo = mVideoPlayerMan.getPlayer(i).getInfo();
					
					if (playingInfo.IsValid)
					{
						if (movieName.compareTo(playingInfo.MovieName) == 0)
						{
							playingInfo.SeekPosition = data.getIntExtra("currentSeekPosition", 0);
							playingInfo.WasPlaying = data.getBooleanExtra("playing", false);
						}
					}
				}				
			}
		}
		else if (requestCode == 2)
		{
			System.gc();
			
			if (resultCode == Activity.RESULT_OK)
			{
				// A completed download switches the working folder and keeps the start screen
				// hidden on the next resume.
				if (data.getBooleanExtra("completedDownload", false) == true)
				{
					mCurrWorkingFolder = data.getStringExtra("workingFolder");
					mReturnFromDownload = true;
					mOnLeaveToDownload = false;
				}
				else
				{
					String errMsg = data.getStringExtra("errMsg");
					
					// Show error message
					AlertDialog dialog = new AlertDialog.Builder(this).create();
							
			    	dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getApplicationContext().getString(R.string.button_exit),
			    			new DialogInterface.OnClickListener() {
			    				public void onClick(DialogInterface dialog, int which)
			    				{
			    					onExit(null);
			    				}
			    			});
			    	
			    	dialog.setTitle(errMsg);
			    	
			    	dialog.show();	

				}
			}
		}
		else if (requestCode == 3)
		{
			System.gc();
			
			// If the ID was not verified, exit
			if (resultCode == Activity.RESULT_OK)
			{
				if (data.getBooleanExtra("idVerified", false) == false)
				{					
					String errMsg = data.getStringExtra("errMsg");
					
					// A failed verification without a message counts as a user cancel and ends the
					// process at once.
					if (errMsg == null)
					{
						// User cancelled activity
						System.exit(1);
					}
					else
					{
						// Show error message
						AlertDialog dialog = new AlertDialog.Builder(this).create();
			        		
				    	dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getApplicationContext().getString(R.string.button_exit),
				    			new DialogInterface.OnClickListener() {
				    				public void onClick(DialogInterface dialog, int which)
				    				{
				    					onExit(null);
				    				}
				    			});
				    	
				    	dialog.setTitle(errMsg);
				    	
				    	dialog.show();	
					}
				}
			}
		}
		else if (requestCode == 4)
		{
			System.gc();
			
			// Codes 4 (the captured photo, see showCapturedResult) and 5 only keep the start
			// screen hidden on the following resume.
			mReturnHideStartUpScreen = true;
		}
		else if (requestCode == 5)
		{
			System.gc();
			
			mReturnHideStartUpScreen = true;
		}
	}
	
	@Override
	protected void onPause()
	{
		DebugLog.LOGD("onPause");
		super.onPause();
		
    	// The background music stops with the view; onDrawFrame restarts it while tracked
    	if (mMediaPlayer.isPlaying())
    		mMediaPlayer.pause();
    	// The orientation sensor stops with the view too; onResume enables it again
    	mOrientationEventListener.disable();
    	
    	// No pausing needed when leaving for download, so quit directly
    	if (mOnLeaveToDownload)
    		return;
                
		if (mGlView != null)
        {
        	mGlView.setVisibility(View.INVISIBLE);
            mGlView.onPause();
        }
        
        // Turn off the camera
		if (mAppStatus == APPSTATUS_CAMERA_RUNNING)
			updateApplicationStatus(APPSTATUS_CAMERA_STOPPED);
    			
    	VideoPlayer.PlayingInfo pInfo;
    	VideoPlayer tPlayer;
		
		for (int i = 0; i < NUM_MOVIECOUNT; ++i)
		{
	    	tPlayer = mVideoPlayerMan.getPlayer(i);
			pInfo = tPlayer.getInfo();
			
			if (pInfo.IsValid)
			{
				// The position is saved before unloading so the player can resume from it. A
				// player that cannot play on a texture keeps its previous info.
				if (tPlayer.canPlayOnTexture())
				{
					pInfo.SeekPosition = tPlayer.getCurrentPosition();
					pInfo.WasPlaying = (tPlayer.getStatus() == VideoPlayerHelper.MEDIA_STATE.PLAYING);
				}
				
	    		// To save memory, we unload the video when pausing the app
				if (tPlayer != null)
					tPlayer.unload();
			}
		}
		   
        // The start screen is hidden while paused, and onResume decides whether to show it again.
        hideStartupScreen();
        
		mReturningFromFullScreen = false;
        
		QCAR.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
        QCAR.onResume();
        mOrientationEventListener.enable();
		
        // This restarts only a camera that onPause stopped. During initialization the status is
        // different, and the status chain starts the camera.
        if (mAppStatus == APPSTATUS_CAMERA_STOPPED)
			updateApplicationStatus(APPSTATUS_CAMERA_RUNNING);
		
        // Set up the start button every time app is resumed
		setupStartButton();
		
        // Resume the GL view:
        if (mGlView != null)
        {
            mGlView.setVisibility(View.VISIBLE);
            mGlView.onResume();
        }
        
        mIsWaitingRendInit = true;

        // onActivityResult runs before onResume, so the flags set there keep the start screen
        // hidden on return. Each flag counts once and is reset below.
        if (!mReturningFromFullScreen && !mReturnFromDownload && !mReturnHideStartUpScreen)
        {
        	// Show start menu
        	showStartupScreen();
        }
        
        // Reset flag
        mReturnFromDownload = false;
        mReturningFromFullScreen = false;
        mReturnHideStartUpScreen = false;
        
        // This stays false until setOnShowingAR reports tracking again.
        mShowingAR = false;
        mMenuUpdateRequired = true;
	}
    
	final void setupStartScreen()
	{
		mStartupView = this.getLayoutInflater().inflate(R.layout.startup_screen, null);
    	this.addContentView(mStartupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	
    	ImageView bgView = (ImageView)findViewById(R.id.background_view);
		if(bgView != null)
		{
			// Adjust the image height to current screen
			bgView.setPadding(0, (int) (mScreenHeight * 0.1), 0, (int) (mScreenHeight * 0.1));
			bgView.getLayoutParams().height = mScreenHeight;
		}
		
		TextView descText = (TextView)findViewById(R.id.description_text);
		if(descText != null)
		{
			// Adjust the text view to current screen
			descText.setPadding((int) (mScreenWidth * 0.1), (int) (mScreenHeight * 0.1) * 2, (int) (mScreenWidth * 0.1), (int) (mScreenHeight * 0.1));
			descText.getLayoutParams().height = (int) (mScreenHeight * 0.75);
		}

		ImageView button = (ImageView)findViewById(R.id.start_button);
		if(button != null)
		{
			// Adjust start button position
			button.setPadding(0, 0, (int) (mScreenWidth * 0.05), (int) (mScreenHeight * 0.1));
		}
		
		mStartScreenShowing = true;
	}
	
	final void setupStartButton()
	{
		mStartButton = (ImageView)findViewById(R.id.start_button);
		if(mStartButton!=null)
		{
			mStartButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View view) {
	            	hideStartupScreen();
				}
			});
		}
	}
	
	final void hideStartupScreen()
	{
		// Before setupStartScreen, mStartupView is null and nothing happens, for example during
		// the splash.
		if (mStartupView != null)
		{
			mStatusSignView.setVisibility(View.VISIBLE);
			mGlView.setVisibility(View.VISIBLE);
			mStartupView.setVisibility(View.INVISIBLE);
			mMarkerMenuView.setVisibility(View.VISIBLE);
			mStartScreenShowing = false;
		}		
	}
	    
    /** Shows the setup information */
    private void showStartupScreen()
    {
    	// Show the setup info view again
    	if (mStartupView != null)
		{
    		mStatusSignView.setVisibility(View.INVISIBLE);
    		mMarkerMenuView.setVisibility(View.INVISIBLE);
    		mPhotoShootMenuView.setVisibility(View.INVISIBLE);
    		mGlView.setVisibility(View.INVISIBLE);
    		mStartupView.setVisibility(View.VISIBLE);
			mStartScreenShowing = true; 
		}
    }
    
    /** Triggers an auto focus and tells the user whether it is supported */
    final void triggerAutoFocus()
    {
    	boolean result = autofocus();
    	// A manual trigger always leaves mFocusMode at normal, so leaving photo mode later tries
    	// continuous autofocus again.
    	mFocusMode = FOCUS_MODE_NORMAL;
    	
    	if (result)
    		Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.running_focus_triggered), Toast.LENGTH_SHORT).show();
    	else
    		Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.running_focus_notsupported), Toast.LENGTH_SHORT).show();
    }
    
    /** Passes touch events to the gesture detector */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// All touches go to the gesture detector: a tap plays or pauses a tracked target's video or
    	// toggles the menu of the current mode, a double tap plays full screen.
    	return mGestureDetector.onTouchEvent(event);
    }
    
    /** Converts a scene object value to a seek bar position for the current adjust type */
    public int getDebugLocSeekBarVal(float value)
    {
    	int result = 0;
    	
    	switch (mDebugLocValAdjustType)
    	{
    		case 0:
    			// This must stay the inverse of getDebugLocUpdateVal and of the positions set in
    			// updateDebugLocDisplay. The type used is the one the last updateDebugLocDisplay
    			// chose.
    			result = (int) (100.0f * value) + 50000;
    			break;
    		case 1:
    			result = (int) (360.0f + value);
    			break;
    		case 2:
    			result = (int) (value * 10.0f);
    			break;
    		case 3:
    			result = (int) (value * 10.0f);
    			break;
    		default:
    			break;
    	}
    	
    	return result;
    }
    
    /** Converts a seek bar position to a scene object value for the current adjust type */
    public float getDebugLocUpdateVal(int progress)
    {
    	float result = 0.0f;
    	
    	switch (mDebugLocValAdjustType)
    	{
    		case 0:
    			// For example, progress 49000 gives -10.0 as a position, and progress 400 gives 40
    			// degrees as a rotation.
    			result = (progress - 50000) / 100.0f;
    			break;
    		case 1:
    			result = progress - 360;
    			break;
    		case 2:
    			result = progress / 10.0f;
    			break;
    		case 3:
    			result = progress / 10.0f;
    			break;
    		default:
    			break;
    	}
    	
    	return result;
    }
    
    public String getDebugSelectedAxis()
    {
    	return mDebugSelectedAxis;
    }
    
    public String getDebugSelectedType()
    {
    	return mDebugSelectedType;
    }
    
    public int getPoseCount()
    {
    	return mPoseIdList.length;
    }
    
    public int[] getPoseId()
    {
    	return mPoseIdList;
    }
    
    public SceneObject getScnObj(int scnIdx, int objIdx)
    {
    	return mRenderer.getScnObjByIdx(scnIdx, objIdx);
    }
    
    public void setDebugSelectedAxis(String mDebugSelectedAxis)
    {
    	this.mDebugSelectedAxis = mDebugSelectedAxis;
    }
    
    public void setDebugSelectedType(String mDebugSelectedType)
    {
    	this.mDebugSelectedType = mDebugSelectedType;
    }
    
    public void setIsWaitingRendInit(boolean mIsWaitingRendInit)
    {
    	this.mIsWaitingRendInit = mIsWaitingRendInit;
    }
    
    /** Requests a visibility change of the loading progress bar on the UI thread */
    public void setLoadingProgressBarVisibleUpdate(boolean mLoadProgressBarUpdateVisible)
    {
    	// This only records the request; uiUpdate applies it on its next 200 ms tick.
    	this.mLoadProgressBarUpdateVisible = mLoadProgressBarUpdateVisible;
    	mLoadProgressBarUpdateRequired = true;
    }
    
    /**
     * This touches the progress bar directly, so it must be called on the UI thread.
     */
    public void setLoadingResourceProgressBarValue(int value)
    {
    	((ProgressBar) findViewById(R.id.pbLoadSceneResource)).setProgress(value);
    }
    
    public void setOnShowingAR(boolean mShowingAR)
    {
    	// Views are not touched here. Only a change of state requests a menu update, which
    	// uiUpdate applies.
    	if (this.mShowingAR != mShowingAR)
    	{
    		this.mShowingAR = mShowingAR;
    		mMenuUpdateRequired = true;
    	}
    }
    
    /** Switches between the marker menu and the photo taking menu, adjusting the focus mode */
    public void setScreenCapMenuVisible(boolean mScreenCapMenuItemVisible)
    {
    	// Only a real mode change does anything. Photo mode switches to normal focus, and leaving
    	// it tries continuous autofocus again with normal focus as the fallback. The menus change
    	// on the next uiUpdate.
    	if (this.mScreenCapMenuItemVisible != mScreenCapMenuItemVisible)
    	{
    		this.mScreenCapMenuItemVisible = mScreenCapMenuItemVisible;
    		
    		if (mScreenCapMenuItemVisible)
    		{
    			// The mode is recorded as normal only if it was not normal already and the device
    			// accepts the change.
    			if (mFocusMode != FOCUS_MODE_NORMAL && setFocusMode(FOCUS_MODE_NORMAL))
    				mFocusMode = FOCUS_MODE_NORMAL;
    		}
    		else if (mFocusMode != FOCUS_MODE_CONTINUOUS_AUTO)
    		{
    			mFocusMode = FOCUS_MODE_CONTINUOUS_AUTO;
    			if (!setFocusMode(FOCUS_MODE_CONTINUOUS_AUTO))
    			{
    				mFocusMode = FOCUS_MODE_NORMAL;
    				setFocusMode(FOCUS_MODE_NORMAL);
    			}
    		}
    		
    		mMenuUpdateRequired = true;
    	}
    }
    
    /** Shows the captured photo */
    public void showCapturedResult(String capturedImgPath)
    {
    	Intent it = new Intent(this, CaptureResult.class);
    	it.putExtra("weddingId", mCurrWeddingId);
    	it.putExtra("weddingUUId", mCurrWeddingUUId);
    	it.putExtra("capturedImgPath", capturedImgPath);
    	it.setAction(Intent.ACTION_VIEW);
    	startActivityForResult(it, 4);
    }
    
    public void showObjectStatusDialog()
    {
    	showDebugLocationDialog();
    }
    
    public void showStartBtn()
    {
    	if (mStartButton != null)
    		mStartButton.setImageResource(R.drawable.start_button_pressed_sc);
    }
    
    /** Applies pending progress bar, menu and menu orientation updates */
    void uiUpdate()
    {
    	if (mLoadProgressBarUpdateRequired)
    	{
    		setLoadingResourceProgressBarVisible(mLoadProgressBarUpdateVisible);
    		mLoadProgressBarUpdateRequired = false;
    	}
    	
    	if (mMenuUpdateRequired)
    	{
    		if (!mScreenCapMenuItemVisible)
    		{
    			mPhotoShootMenuView.setVisibility(View.INVISIBLE);
    			
    			// The marker menu reappears only while the start screen is hidden.
    			if (mStartupView.getVisibility() == View.INVISIBLE)
    				mMarkerMenuView.setVisibility(View.VISIBLE);
    			
    			((TextView) findViewById(R.id.tv_markermenu_status)).setText(getApplicationContext()
    					.getString(mShowingAR ? R.string.status_virtualphoto : R.string.status_arwindow));
    			((ImageView) findViewById(R.id.iv_markermenu_btnMiddle))
    					.setImageResource(mShowingAR ? R.drawable.btn_photoshoot_selector : R.drawable.btn_info_selector);
    		}
    		else
    		{
    			mMarkerMenuView.setVisibility(View.INVISIBLE);
    			mPhotoShootMenuView.setVisibility(View.VISIBLE);
    			((TextView) findViewById(R.id.tv_markermenu_status))
    					.setText(getApplicationContext().getString(R.string.status_virtualphoto));
    		}
    		
    		mMenuUpdateRequired = false;
    	}
    	
    	if (mMenuOrientationChangeRequired)
    	{
    		rotateMenuItem(mMenuRotateAngle);
    		mMenuOrientationChangeRequired = false;
    	}
    }
    
    /** Sets up the debug dialog controls for the selected type and axis of a scene object */
    public boolean updateDebugLocDisplay(int scnIdx, int objIdx, String type, String axis, EditText etValue, SeekBar sbValue,
    		EditText etStep, EditText etMin, EditText etMax)
    {
    	float value = 0.0f;
    	SceneObject scnObj = mSceneMan.getScnObjById(scnIdx, objIdx);
    	
    	if (scnObj == null)
    		return false;
    	
    	// Suppress seek bar updates while changing its range
    	mDebugLocChangeLimit = true;
    	
    	if (type.compareTo("Pos") == 0)
    	{
    		mDebugLocValAdjustType = 0;
    		etMin.setText("-500");
    		etMax.setText("500");
    		sbValue.setProgress(0);
    		// The position range is -500 to 500 in steps of 0.01, with progress = 100 × value +
    		// 50000. So 0 maps to 50000 and 1.25 to 50125, and the arrow keys move by 1000, which
    		// is 10 units.
    		sbValue.setMax(100000);
    		// The flag is cleared before the final setProgress. If that position differs from the
    		// current one, the listener converts it back and writes it into the scene object.
    		mDebugLocChangeLimit = false;
    		sbValue.setKeyProgressIncrement(1000);
    		
    		if (axis.compareTo("X") == 0)
    			value = scnObj.PosX;
    		else if (axis.compareTo("Y") == 0)
    			value = scnObj.PosY;
    		else if (axis.compareTo("Z") == 0)
    			value = scnObj.PosZ;
    		
    		sbValue.setProgress((int) (100.0f * value) + 50000);
    		etValue.setText(String.valueOf(value));
    	}
    	else if (type.compareTo("Rot") == 0)
    	{
    		mDebugLocValAdjustType = 1;
    		etMin.setText("-360");
    		etMax.setText("360");
    		sbValue.setProgress(0);
    		// The rotation range is -360 to 360 in whole degrees, with progress = value + 360, so
    		// -90 maps to 270.
    		sbValue.setMax(720);
    		mDebugLocChangeLimit = false;
    		sbValue.setKeyProgressIncrement(1);
    		
    		if (axis.compareTo("X") == 0)
    			value = scnObj.RotationX;
    		else if (axis.compareTo("Y") == 0)
    			value = scnObj.RotationY;
    		else if (axis.compareTo("Z") == 0)
    			value = scnObj.RotationZ;
    		
    		sbValue.setProgress((int) value + 360);
    		etValue.setText(String.valueOf(value));
    	}
    	else if (type.compareTo("Scale") == 0)
    	{
    		if (axis.compareTo("X") == 0)
    			value = scnObj.ScaleX;
    		else if (axis.compareTo("Y") == 0)
    			value = scnObj.ScaleY;
    		else if (axis.compareTo("Z") == 0)
    			value = scnObj.ScaleZ;
    		
    		// Scales of 50 or more use the larger range (type 3, maximum 2000) so they fit. Both
    		// scale types use progress = value × 10, so 75.0 becomes 750.
    		if (value < 50.0f)
    		{
    			mDebugLocValAdjustType = 2;
    			etMin.setText("0");
    			etMax.setText("10");
    			sbValue.setProgress(0);
    			sbValue.setMax(200);
    		}
    		else
    		{
    			mDebugLocValAdjustType = 3;
    			etMin.setText("0");
    			etMax.setText("200");
    			sbValue.setProgress(0);
    			sbValue.setMax(2000);
    		}
    		mDebugLocChangeLimit = false;
    		sbValue.setKeyProgressIncrement(1);
    		
    		sbValue.setProgress((int) (value * 10.0f));
    		etValue.setText(String.valueOf(value));
    	}
    	
    	return true;
    }
    
    /** Sets the selected type and axis value of a scene object */
    public boolean updateDebugLocScnObjStatus(int scnIdx, int objIdx, String type, String axis, float value)
    {
    	SceneObject scnObj = mSceneMan.getScnObjById(scnIdx, objIdx);
    	
    	if (scnObj == null)
    		return false;
    	
    	if (type.compareTo("Pos") == 0)
    	{
    		if (axis.compareTo("X") == 0)
    			scnObj.PosX = value;
    		else if (axis.compareTo("Y") == 0)
    			scnObj.PosY = value;
    		else if (axis.compareTo("Z") == 0)
    			scnObj.PosZ = value;
    	}
    	else if (type.compareTo("Rot") == 0)
    	{
    		if (axis.compareTo("X") == 0)
    			scnObj.RotationX = value;
    		else if (axis.compareTo("Y") == 0)
    			scnObj.RotationY = value;
    		else if (axis.compareTo("Z") == 0)
    			scnObj.RotationZ = value;
    	}
    	else if (type.compareTo("Scale") == 0)
    	{
    		if (axis.compareTo("X") == 0)
    			scnObj.ScaleX = value;
    		else if (axis.compareTo("Y") == 0)
    			scnObj.ScaleY = value;
    		else if (axis.compareTo("Z") == 0)
    			scnObj.ScaleZ = value;
    	}
    	
    	return true;
    }
      
}
