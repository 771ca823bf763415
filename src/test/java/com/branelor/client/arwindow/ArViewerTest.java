/*
 * Exercises the AR viewer activity BraneLorCard under Robolectric: albums are written into the app
 * path as the AR tab lays them out, the activity is built with the same intent extras, and the
 * tests press its menus, feed its renderer callbacks with a reflective GL10 and read its fields.
 * The system properties in SETTINGS steer tracking, focus, camera and engine init, and are cleared
 * after every test. Every AsyncTask goes through a counting executor so tests can wait for BUSY to
 * reach zero, and the main looper is advanced by hand, so open, start and frame must run in that
 * order, each assuming the previous one's tasks and posts have finished.
 */
package com.branelor.client.arwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.shared.SharedPictureActivity;
import com.branelor.client.util.AppPaths;
import com.branelor.client.util.StorageUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The AR viewer on the engine stand-ins: BraneLorCard opened with the intent the AR
 * tab's ItemClickListener builds on an album folder in the app's layout, or from TestStart. The
 * GL thread does not render here, so the tests drive the activity's own renderer callbacks; the
 * stand-in's tracked target is set with the property branelor.ar.tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class ArViewerTest {

	/**
	 * Every property a test may set; tearDown clears all of them so a failing test cannot leak a
	 * tracked target or a failure mode into the next.
	 */
	private static final String[] SETTINGS = { "branelor.ar.tracked", "branelor.ar.nofocus", "branelor.ar.nocamera",
			"branelor.qcar.init" };
	/**
	 * Position 1, 2, 3 with unit scale and no rotation; the debug editor test reads and changes
	 * these values.
	 */
	private static final String STATUS = "<Status PosX=\"1\" PosY=\"2\" PosZ=\"3\" ScaleX=\"1\" ScaleY=\"1\" ScaleZ=\"1\""
			+ " RotationX=\"0\" RotationY=\"0\" RotationZ=\"0\"/>";
	/** Scene 0 shows the movie on target 0, scene 1 is the photo corner on target 1 */
	private static final String SCENES = "<Scenes><Scene ID=\"0\" Name=\"Wedding\">"
			+ "<SO ID=\"1\" Name=\"Movie\" Visible=\"true\" Display=\"Plane\">"
			+ "<Texture ID=\"10\" Ratio=\"1.0\" Type=\"png\" Nature=\"Video\" MovieId=\"0\"/>" + STATUS + "</SO></Scene>"
			+ "<Scene ID=\"1\" Name=\"VirtualPhotoCorner\"><SO ID=\"3\" Name=\"Models\" Visible=\"true\" Display=\"Plane\">"
			+ "<Texture ID=\"2001\" Ratio=\"1.0\" Type=\"png\" Nature=\"Image\"/>" + STATUS + "</SO></Scene></Scenes>";
	/**
	 * Maps the movie to player slot 0 and lists three textures; added to the four the viewer has
	 * without fr.dat, the count becomes 4 + 3, and ids 2001 and 2002 become the pose list.
	 */
	private static final String RESOURCES = "Videos={\nv=movie.mp4,w=0\n}\nTextures={\nt=tex.png,id=10\n"
			+ "t=pose1.png,id=2001\nt=pose2.png,id=2002\n}\n";

	/** AsyncTasks not yet finished; they still run one after another on the host's serial executor */
	private static final AtomicInteger BUSY = new AtomicInteger();
	private final Application app = RuntimeEnvironment.getApplication();
	/** The GL host: reads back a frame whose left half is white and right half black */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
			(proxy, method, args) -> {
				// glReadPixels arguments: index 2 is width, 3 height, 6 the buffer; each pixel
				// takes 4 bytes, and -1 sets all four to 0xFF in columns below w / 2. With width
				// 32, columns 0 to 15 are written white and 16 to 31 are left as the buffer had
				// them.
				if (method.getName().equals("glReadPixels"))
					for (int i = 0, w = (int) args[2]; i < w * (int) args[3]; i++)
						if (i % w < w / 2)
							((ByteBuffer) args[6]).putInt(i * 4, -1);
				// Every other GL call does nothing and returns null.
				return null;
			});
	/**
	 * The controller and activity last opened; open reassigns both, so tearDown only ends the
	 * latest one.
	 */
	private ActivityController<BraneLorCard> viewer;
	private BraneLorCard card;

	@Before
	public void setUp() {
		// the start's phone: its media player knows every file (the music and the album's movie)
		AppStart.phone();
		// Counts each task from submission until its run ends, even when it throws, while still
		// running tasks one after another on the serial executor.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			BUSY.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					BUSY.decrementAndGet();
				}
			});
		});
	}

	@After
	public void tearDown() {
		for (String name : SETTINGS)
			System.clearProperty(name);
		// Skipped when a test already destroyed the viewer, so it is not taken through its
		// lifecycle a second time.
		if (viewer != null && !card.isDestroyed())
			viewer.pause().stop().destroy();
	}

	/** Writes a downloaded album where the AR tab looks for it: fr.dat, tn.dat, Scene.xml, BraneLor.xml/.dat */
	private File album(String title, String resources, String scenes) throws Exception {
		// The title is appended straight to the app path, the folder name the AR tab uses for an
		// album.
		File dir = new File(AppPaths.getAppPath(app) + title);
		return album(dir, resources, scenes);
	}

	private static File album(File dir, String resources, String scenes) throws Exception {
		dir.mkdirs();
		write(dir, "fr.dat", resources);
		write(dir, "tn.dat", "Name=Wedding\nName=PhotoCorner\n");
		write(dir, "Scene.xml", scenes);
		write(dir, "BraneLor.xml", "<QCARConfig/>");
		write(dir, "BraneLor.dat", "data");
		write(dir, "movie.mp4", "movie");
		return dir;
	}

	private static void write(File dir, String name, String text) throws Exception {
		// A null text writes no file, which is how a test leaves fr.dat or Scene.xml out.
		if (text != null)
			Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Opens the album as ItemClickListener does and waits for the start screen or a failure dialog */
	private BraneLorCard open(File dir) throws Exception {
		Intent intent = new Intent(app, BraneLorCard.class);
		// The trailing slash matters: the viewer builds file paths by appending names, e.g. the
		// folder plus tex.png.
		intent.putExtra("orderFolder", dir.getPath() + "/");
		intent.putExtra("weddingId", "7");
		intent.putExtra("weddingUUId", "uuid-7");
		return open(intent);
	}

	private BraneLorCard open(Intent intent) throws Exception {
		// Reset so the loop stops only on a dialog raised by this opening.
		ShadowAlertDialog.reset();
		viewer = Robolectric.buildActivity(BraneLorCard.class, intent).setup();
		card = viewer.get();
		// Up to 100 rounds of awaiting tasks plus 100 ms of looper time, stopping once the start
		// screen exists or a failure dialog shows; the caller checks which one it got.
		for (int i = 0; i < 100 && card.mStartupView == null && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			tasks();
			run(100);
		}
		return card;
	}

	/** Waits for the AsyncTasks (engine start, scene loads, the capture) to finish */
	private static void tasks() throws Exception {
		AppStart.waitFor(() -> BUSY.get() == 0, 10);
	}

	/** Runs the main looper for the given time (the splash delay, the 200 ms UI update) */
	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the AR view from the start screen and lets the GL surface come up */
	private void start() throws Exception {
		card.findViewById(R.id.start_button).performClick();
		// The GL view does not render here, so the surface callbacks are called directly with a 32
		// by 48 surface, the size the captured PNG is read back at.
		card.mRenderer.onSurfaceCreated(gl, null);
		card.mRenderer.onSurfaceChanged(gl, 32, 48);
		// 250 ms covers the 200 ms UI update.
		run(250);
	}

	/** One rendered frame, then the tasks it started and the UI update */
	private void frame() throws Exception {
		// A frame may start tasks such as scene loads or the capture, which are awaited before the
		// UI update runs.
		card.mRenderer.onDrawFrame(gl);
		tasks();
		run(250);
	}

	private void tap(int taps) {
		// Down then up 50 ms later, taps 100 ms apart: two taps form a double tap, which opens
		// full-screen playback, or the debug dialog in a DebugLocation album; the final 500 ms
		// lets pending gesture callbacks fire.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < taps; i++, t += 100) {
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		run(500);
	}

	private boolean shown(int id) {
		View v = card.findViewById(id);
		// isShown is true only when the view and all its ancestors are visible.
		return v.isShown();
	}

	private static EditText field(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	@Test
	public void openingAnAlbumReadsItsFilesAndShowsTheMarkerMenuOverTheCameraView() throws Exception {
		File dir = album("42", RESOURCES, SCENES);
		open(dir);

		assertTrue(shown(R.id.start_button));
		// Four textures exist without fr.dat, plus the three it lists.
		assertEquals(4 + 3, card.getTextureCount());
		assertEquals(dir.getPath() + "/tex.png", card.getTexture(10).FilePath);
		assertArrayEquals(new int[] { 2001, 2002 }, card.mPoseIdList);
		assertEquals(2, card.mSceneMan.getSceneCount());
		// The photo scene is the one named VirtualPhotoCorner: scene index 1, object id 3.
		assertEquals(1, card.mPhotoTakingScnIdx);
		assertEquals(3, card.mPhotoTakingScnObjIdx);
		assertEquals(dir.getPath() + "/movie.mp4", card.mVideoPlayerMan.getPlayer(0).getInfo().MovieName);
		assertTrue(card.mRenderer.mIsActive);

		start();
		assertFalse(card.mStartupView.isShown());
		assertTrue(shown(R.id.iv_markermenu_btnMiddle));
		assertTrue(card.mGlView.isShown());
		assertEquals(card.getString(R.string.status_arwindow),
				((TextView) card.findViewById(R.id.tv_markermenu_status)).getText().toString());
	}

	@Test
	public void failedEngineCameraOrTrackerStartTellsTheUserAndLeavesWithTheError() throws Exception {
		File dir = album("42", RESOURCES, SCENES);
		// The engine init result set here makes the start fail with the unsupported-device
		// message.
		System.setProperty("branelor.qcar.init", "-2");
		assertLeavesWith(dir, "Failed to initialize QCAR because this device is not supported. Exiting.");
		System.clearProperty("branelor.qcar.init");

		System.setProperty("branelor.ar.nocamera", "1");
		assertLeavesWith(dir, "Failed to start camera. Application exiting.");
		System.clearProperty("branelor.ar.nocamera");

		// Without BraneLor.xml the tracker data cannot load.
		new File(dir, "BraneLor.xml").delete();
		assertLeavesWith(dir, "Failed to load tracker data.");
	}

	private void assertLeavesWith(File dir, String message) throws Exception {
		open(dir);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		assertTrue(card.isFinishing());
		ShadowActivity result = shadowOf(card);
		// A failure exit still returns RESULT_OK with both rTime extras, but result 0 where a
		// normal exit gives 1.
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		assertEquals(0, result.getResultIntent().getIntExtra("result", -1));
		assertTrue(result.getResultIntent().hasExtra("rTimeM") && result.getResultIntent().hasExtra("rTimeS"));
		viewer.pause().stop().destroy();
	}

	@Test
	public void missingOrBrokenSceneXmlOrFrDatLeaveTheViewerOpenWithWhatWasRead() throws Exception {
		// No fr.dat and no Scene.xml: no poses, no scenes and photo scene -1, yet the start screen
		// still shows.
		open(album("nofiles", null, null));
		assertTrue(shown(R.id.start_button));
		assertEquals(4, card.getTextureCount());
		assertNull(card.mPoseIdList);
		assertEquals(0, card.mSceneMan.getSceneCount());
		assertEquals(-1, card.mPhotoTakingScnIdx);
		viewer.pause().stop().destroy();

		// A bad texture line ends fr.dat there; a scene without Status ends Scene.xml there
		open(album("broken", "Textures={\nt=tex.png,id=10\nbroken\nt=pose1.png,id=2001\n}\n",
				SCENES.replace("<Scene ID=\"1\" Name=\"VirtualPhotoCorner\"><SO ID=\"3\" Name=\"Models\" Visible=\"true\""
						+ " Display=\"Plane\"><Texture ID=\"2001\" Ratio=\"1.0\" Type=\"png\" Nature=\"Image\"/>" + STATUS,
						"<Scene ID=\"1\" Name=\"VirtualPhotoCorner\"><SO ID=\"3\" Name=\"Models\" Display=\"Plane\">"
								+ "<Texture ID=\"2001\" Ratio=\"1.0\" Type=\"png\" Nature=\"Image\"/>")));
		assertTrue(shown(R.id.start_button));
		// Only tex.png was read before the bad line, hence 4 + 1 textures and no pose id; only
		// scene 0 survives, so no photo scene is found.
		assertEquals(4 + 1, card.getTextureCount());
		assertNull(card.mPoseIdList);
		assertEquals(1, card.mSceneMan.getSceneCount());
		assertEquals(-1, card.mPhotoTakingScnIdx);
	}

	@Test
	public void markerMenuFocusHelpPhotoMenuAndExit() throws Exception {
		open(album("42", RESOURCES, SCENES));
		start();

		card.findViewById(R.id.iv_markermenu_btnFocus).performClick();
		assertEquals(card.getString(R.string.running_focus_triggered), ShadowToast.getTextOfLatestToast());
		// From here on focus reports not supported.
		System.setProperty("branelor.ar.nofocus", "1");
		card.findViewById(R.id.iv_markermenu_btnFocus).performClick();
		assertEquals(card.getString(R.string.running_focus_notsupported), ShadowToast.getTextOfLatestToast());

		// Nothing tracked: help, and its back returns
		card.findViewById(R.id.iv_markermenu_btnMiddle).performClick();
		assertTrue(card.mHelpMenuView.isShown());
		card.findViewById(R.id.btnHelpBack).performClick();
		assertFalse(card.mHelpMenuView.isShown());

		// A target tracked: the middle button opens the photo menu
		System.setProperty("branelor.ar.tracked", "0");
		// One frame picks up target 0 and switches the status text to the virtual-photo one.
		frame();
		assertEquals(card.getString(R.string.status_virtualphoto),
				((TextView) card.findViewById(R.id.tv_markermenu_status)).getText().toString());
		card.findViewById(R.id.iv_markermenu_btnMiddle).performClick();
		run(250);
		assertFalse(card.mHelpMenuView.isShown());
		assertTrue(shown(R.id.iv_photomenu_btnPhotoShoot));
		assertFalse(shown(R.id.iv_markermenu_btnMiddle));

		// The photo corner not tracked: back to the marker menu, whose exit leaves
		frame();
		// Target 0 is not the photo corner's target 1, so this frame returned to the marker menu.
		assertTrue(shown(R.id.iv_markermenu_btnExit));
		card.findViewById(R.id.iv_markermenu_btnExit).performClick();
		assertTrue(card.isFinishing());
		Intent result = shadowOf(card).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
		assertEquals(1, result.getIntExtra("result", 0));
		// Exit reports result 1 with both rTime extras non-negative.
		assertTrue(result.getIntExtra("rTimeM", -1) >= 0 && result.getIntExtra("rTimeS", -1) >= 0);
	}

	@Test
	public void photoMenuShootsAPngIntoTheAlbumDirAndCaptureResultShowsAndSharesIt() throws Exception {
		// Target 1 is the photo corner's target, so the first frame opens the photo menu.
		System.setProperty("branelor.ar.tracked", "1");
		open(album("42", RESOURCES, SCENES));
		start();
		frame();
		assertTrue(shown(R.id.iv_photomenu_btnPhotoShoot));

		card.findViewById(R.id.iv_photomenu_btnAutoFocus).performClick();
		assertEquals(card.getString(R.string.running_focus_triggered), ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.iv_photomenu_btnSwapPose).performClick();
		// Swap pose steps through the two pose ids and wraps: 0, 1, then 0 again.
		assertEquals(1, card.mCurrPoseIdx);
		card.findViewById(R.id.iv_photomenu_btnSwapPose).performClick();
		assertEquals(0, card.mCurrPoseIdx);

		card.mRenderer.setRotateOutput(true);
		card.findViewById(R.id.iv_photomenu_btnPhotoShoot).performClick();
		// The first frame after the shot shows the captured image; the second reads the pixels,
		// writes the PNG and starts CaptureResult with request code 4.
		frame();
		assertTrue(card.mRenderer.mOnShowCapImg);
		frame();
		ShadowActivity.IntentForResult shown = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(4, shown.requestCode);
		assertEquals(CaptureResult.class.getName(), shown.intent.getComponent().getClassName());
		File png = new File(shown.intent.getStringExtra("capturedImgPath"));
		assertEquals(new File(StorageUtil.getAlbumDir()), png.getParentFile());
		assertTrue(png.getName().endsWith(".png") && png.length() > 0);
		// Rotated output turns the frame about its upright axis: the white left half is on the right
		Bitmap shot = BitmapFactory.decodeFile(png.getPath());
		// The GL proxy's white half was on the left; here pixel (0,0) is black and (31,0), the
		// last column of the 32-wide surface, is white.
		assertEquals(Color.BLACK, shot.getPixel(0, 0));
		assertEquals(Color.WHITE, shot.getPixel(31, 0));

		CaptureResult capture = Robolectric.buildActivity(CaptureResult.class, shown.intent).setup().get();
		assertNotNull(((ImageView) capture.findViewById(R.id.iv_capture_image)).getDrawable());
		capture.findViewById(R.id.btn_capture_share).performClick();
		Intent share = shadowOf(capture).getNextStartedActivity();
		assertEquals(SharedPictureActivity.class.getName(), share.getComponent().getClassName());
		// The share intent carries the PNG's path as its data and the weddingUUId extra as uuid;
		// sharing also finishes CaptureResult.
		assertEquals(png.getPath(), share.getData().getPath());
		assertEquals("uuid-7", share.getStringExtra("uuid"));
		assertTrue(capture.isFinishing());
	}

	@Test
	public void videoOnATargetPlaysPausesResumesGoesFullScreenAndMusicFollowsTracking() throws Exception {
		System.setProperty("branelor.ar.tracked", "0");
		open(album("42", RESOURCES, SCENES));
		start();
		VideoPlayer player = card.mVideoPlayerMan.getPlayer(0);
		assertTrue(player.canPlayOnTexture());

		frame();
		// Tracking target 0 on the first frame readies the movie and starts the music.
		assertEquals(VideoPlayerHelper.MEDIA_STATE.READY, player.getStatus());
		MediaPlayer music = card.mMediaPlayer;
		assertTrue(music.isPlaying());

		// Each single tap toggles between playing and paused.
		tap(1);
		assertEquals(VideoPlayerHelper.MEDIA_STATE.PLAYING, player.getStatus());
		tap(1);
		assertEquals(VideoPlayerHelper.MEDIA_STATE.PAUSED, player.getStatus());
		tap(1);
		assertEquals(VideoPlayerHelper.MEDIA_STATE.PLAYING, player.getStatus());

		// A double tap opens full screen with request code 1, the movie name and the current
		// position, which is past 0 because the movie was playing.
		tap(2);
		ShadowActivity.IntentForResult full = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(1, full.requestCode);
		assertEquals(player.getInfo().MovieName, full.intent.getStringExtra("movieName"));
		FullscreenPlayback playback = Robolectric.buildActivity(FullscreenPlayback.class, full.intent).setup().get();
		// Back returns the same position it was given.
		playback.onBackPressed();
		Intent back = shadowOf(playback).getResultIntent();
		int position = full.intent.getIntExtra("currentSeekPosition", -1);
		assertTrue(position > 0);
		assertEquals(position, back.getIntExtra("currentSeekPosition", -1));
		// Pausing stops the music; the result is delivered before resume, as Android orders it,
		// and resume restores position and playing flag without going back to the start screen.
		viewer.pause();
		assertFalse(music.isPlaying());
		shadowOf(card).receiveResult(full.intent, shadowOf(playback).getResultCode(), back);
		viewer.resume();
		assertFalse(card.mStartupView.isShown());
		assertEquals(position, player.getInfo().SeekPosition);
		assertTrue(player.getInfo().WasPlaying);

		// Music follows tracking: playing while target 0 is tracked, stopped once the property is
		// cleared.
		frame();
		assertTrue(music.isPlaying());
		System.clearProperty("branelor.ar.tracked");
		frame();
		assertFalse(music.isPlaying());
		System.setProperty("branelor.ar.tracked", "0");
		frame();
		// Destroying the viewer releases the music player, leaving it in END.
		viewer.pause().stop().destroy();
		assertFalse(music.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void debugEditorDialogAndScnObjStatusSectionEditASceneObject() throws Exception {
		// A folder named DebugLocation makes the double tap open the debug editor dialog instead
		// of full screen.
		open(album("DebugLocation", RESOURCES, SCENES));
		start();
		tap(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		SceneObject obj = card.mSceneMan.getScnObjById(0, 1);
		((SeekBar) dialog.findViewById(R.id.sbAdjustValue)).setProgress(50125);
		assertEquals(1.25f, obj.PosX, 0.001f);
		assertEquals("1.25", ((EditText) dialog.findViewById(R.id.etDebugLocationDialog_value)).getText().toString());
		((Spinner) dialog.findViewById(R.id.snDebugLocationDialog_type)).setSelection(1);
		run(100);
		assertEquals("360", ((EditText) dialog.findViewById(R.id.etDebugLocationDialog_max)).getText().toString());
		((SeekBar) dialog.findViewById(R.id.sbAdjustValue)).setProgress(450);
		assertEquals(90f, obj.RotationX, 0.001f);
		dialog.findViewById(R.id.btnDebugLocationDialog_cancel).performClick();
		assertFalse(dialog.isShowing());

		// The activity editor (nothing in the app starts it) gets and sets the same object
		ScnObjStatusSection section = Robolectric.buildActivity(ScnObjStatusSection.class).setup().get();
		// It shows object 1 of the open viewer, with the PosX set through the dialog.
		assertEquals("1.25", ((EditText) section.findViewById(R.id.etDebugSetStatusPosX)).getText().toString());
		((EditText) section.findViewById(R.id.etDebugSetStatusPosY)).setText("4.5");
		section.findViewById(R.id.btnDebugSetStatusSet).performClick();
		assertEquals(4.5f, obj.PosY, 0.001f);
		assertEquals("#1: Set scene object status succeeded.",
				((TextView) section.findViewById(R.id.tvDebugSetStatusNotice)).getText().toString());
		((EditText) section.findViewById(R.id.etDebugSetStatusSOID)).setText("9");
		section.findViewById(R.id.btnDebugSetStatusGet).performClick();
		assertEquals("Can't find scene object target.",
				((TextView) section.findViewById(R.id.tvDebugSetStatusNotice)).getText().toString());

		// Large and small values show whole; a field that is not a number changes nothing
		obj.PosZ = 12345f;
		obj.ScaleX = 0.00001f;
		field(section, R.id.etDebugSetStatusSOID).setText("1");
		section.findViewById(R.id.btnDebugSetStatusGet).performClick();
		// Values print as float strings, so 12345 shows as 12345.0 and 0.00001 in exponent form.
		assertEquals("12345.0", field(section, R.id.etDebugSetStatusPosZ).getText().toString());
		assertEquals("1.0E-5", field(section, R.id.etDebugSetStatusScaleX).getText().toString());
		field(section, R.id.etDebugSetStatusPosY).setText("7");
		field(section, R.id.etDebugSetStatusScaleZ).setText("");
		// The empty ScaleZ fails the whole Set, so PosY stays 4.5 although 7 was typed.
		section.findViewById(R.id.btnDebugSetStatusSet).performClick();
		assertEquals(4.5f, obj.PosY, 0.001f);
		assertEquals("Failed to set scene object status: not a number.",
				((TextView) section.findViewById(R.id.tvDebugSetStatusNotice)).getText().toString());
		// An empty id also reports no target instead of failing.
		field(section, R.id.etDebugSetStatusSOID).setText("");
		section.findViewById(R.id.btnDebugSetStatusGet).performClick();
		assertEquals("Can't find scene object target.",
				((TextView) section.findViewById(R.id.tvDebugSetStatusNotice)).getText().toString());
		assertFalse(section.isFinishing());
	}

	@Test
	public void framesWithoutAPlayerRunAndAnUnloadAskedWhileAnotherFinishesKeepsItsScene() throws Exception {
		open(album("42", RESOURCES, SCENES));
		start();
		AppRenderer renderer = card.mRenderer;
		// No player for slot 0: the frame still runs and starts the unload of scene 1
		renderer.setVideoPlayerMan(new VideoPlayerManager());
		renderer.setUnloadScnRes(1);
		renderer.onDrawFrame(gl);
		tasks();
		// Scene 0's unload is asked while scene 1's is still finishing
		renderer.setUnloadScnRes(0);
		run(250);
		// After the looper runs, the pending unload is still scene 0, so finishing scene 1's
		// unload did not overwrite the newer request.
		assertEquals(0, renderer.mRequestUnloadScnIdx);
	}

	@Test
	public void menuKeyDuringTheSplashDoesNothingAndPauseStopsTheOrientationSensorUntilResume() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer has to exist for the viewer to register its orientation listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent intent = new Intent(app, BraneLorCard.class);
		intent.putExtra("orderFolder", album("42", RESOURCES, SCENES).getPath() + "/");
		viewer = Robolectric.buildActivity(BraneLorCard.class, intent).setup();
		card = viewer.get();
		card.openOptionsMenu();
		// Runs what the menu key posted; no marker menu exists during the splash.
		run(0);
		assertNull(card.mMarkerMenuView);
		assertFalse(shadowOf(sensors).getListeners().isEmpty());

		// Pausing removes the sensor listener and resuming registers it again.
		viewer.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		viewer.resume();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void aTextureFileThatIsNoImageGivesTheBlankTexture() throws Exception {
		File dir = album("42", RESOURCES, SCENES);
		// Text in place of the image makes decoding fail.
		write(dir, "tex.png", "not an image");
		open(dir);
		card.loadTexFromFile(10);
		Texture tex = card.getTexture(10);
		// The failed load leaves HasLoaded false with a width of 1; loading the same path as an
		// asset fails too.
		assertFalse(tex.HasLoaded);
		assertEquals(1, tex.mWidth);
		assertFalse(Texture.loadTextureFromAsset(10, tex.FilePath, false, null).HasLoaded);
	}

	@Test
	public void objMovementTellsTheMovementsItWasGiven() {
		ObjMovement movement = new ObjMovement();
		// 'R' sets rotation only.
		movement.InitParam('R');
		assertTrue(movement.IsRotating());
		assertFalse(movement.IsTranslating() || movement.IsScaling());
	}

	@Test
	public void testStartOpensTheViewerOnItsFolderAndReportsTheResult() throws Exception {
		// TestStart opens a fixed folder under external storage, so the album is written there.
		File dir = album(new File(Environment.getExternalStorageDirectory(), "BraneLor/Vic0001"), RESOURCES, SCENES);
		TestStart launcher = Robolectric.buildActivity(TestStart.class).setup().get();
		launcher.findViewById(R.id.iv_teststart_start).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(dir.getPath() + "/", opened.intent.getStringExtra("orderFolder"));

		open(opened.intent);
		start();
		card.findViewById(R.id.iv_markermenu_btnExit).performClick();
		// Passing the viewer's result back makes the launcher toast: a normal exit reads as no
		// error, the failure exit below as an error.
		shadowOf(launcher).receiveResult(opened.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertEquals("No error", ShadowToast.getTextOfLatestToast());
		viewer.pause().stop().destroy();

		new File(dir, "BraneLor.xml").delete();
		open(opened.intent);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		shadowOf(launcher).receiveResult(opened.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertEquals("Error encountered", ShadowToast.getTextOfLatestToast());
	}
}
