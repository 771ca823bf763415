/*
 * Robolectric tests for the VIP circle tab, run against a local BackEnd that serves a temporary
 * data folder of accounts, weddings and orders. Each test signs in through AppStart, opens the
 * code panel from the VIP feed, submits invite codes, then waits on toasts, views and the back
 * end's store. setUp gives every test a fresh back end and resets the AR album singletons, and
 * tearDown deletes the app's album folders, so no test sees another's albums or records. The
 * helper until and AppStart's waitFor and settle move the main looper's clock on while worker
 * threads run. The last tests put order A1's scene files on the server, download the album, drive
 * the BraneLorCard viewer with a do-nothing GL, and share a photo back into the wedding.
 */
package com.branelor.client.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.shared.MarryingActivity;
import com.branelor.client.arwindow.ARRecordManager;
import com.branelor.client.arwindow.BraneLorCard;
import com.branelor.client.arwindow.CustomGridViewAdapter;
import com.branelor.client.arwindow.DatabaseHelper;
import com.branelor.client.arwindow.GridItem;
import com.branelor.client.arwindow.VideoPlayer;
import com.branelor.client.arwindow.VideoPlayerHelper;
import com.branelor.client.arwindow.VideoPlayerManager;
import com.branelor.client.util.AppPaths;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.FeedSampleData;
import com.branelor.server.BackEnd;
import com.branelor.server.Store;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The VIP circle tab joins a wedding by code, adds its AR album, opens its hall, and that album. */
@RunWith(RobolectricTestRunner.class)
public class VipCircleJoinTest {

	/**
	 * Three weddings keyed 7, 8 and 9. Wedding 7 has a uuid and order A1, which orders.properties
	 * defines. Wedding 8 has no order, so joining it adds no album. Wedding 9 names order A9,
	 * which orders.properties lacks, and its date has no time part. The tests reach them by their
	 * codes: W777, W888 and W999.
	 */
	static final String WEDDINGS = "7.name=Tom & Ann\n7.date=2015-05-01 12:00:00\n7.location=Shanghai\n7.uuid=u7\n7.code=W777\n7.order=A1\n"
			+ "8.name=Lily & Leo\n8.date=2016-02-08 10:30:00\n8.location=Hangzhou\n8.code=W888\n"
			+ "9.name=Bad Order\n9.date=2016-03-01\n9.code=W999\n9.order=A9\n";
	/**
	 * A new back end for each test, stopped in tearDown. Tests read and change its store directly
	 * to set up or check the server side.
	 */
	BackEnd backEnd;

	@Before
	public void setUp() throws Exception {
		// A new temporary folder on each run, and an empty joined list, so the bride starts with
		// no weddings.
		backEnd = start(Files.createTempDirectory("branelor").toFile(), "");
	}

	/** A data folder with the bride's account (joined weddings as given), the weddings, order A1 with its preview. */
	static BackEnd start(File data, String joined) throws Exception {
		// Account keys are prefixed by the email. The weddings value is the joined list passed in,
		// and the second account exists only as data.
		write(new File(data, "accounts.properties"), "bride@example.com.password=secret\nbride@example.com.name=Ann\n"
				+ "bride@example.com.weddings=" + joined + "\nguest@example.com.password=guest\nguest@example.com.name=Guest\n");
		write(new File(data, "weddings.properties"), WEDDINGS);
		write(new File(data, "orders.properties"), "A1.title=Tom & Ann\nA1.date=2015-05-01 12:00:00\n");
		// Files under b.root are what the server serves, so previews and the teaser are written
		// after start returns. Each is the 8x8 PNG from png().
		BackEnd b = BackEnd.start(data);
		Files.write(new File(b.root, "A1/gridPreview.png").toPath(), png());
		// The same teaser is listed twice. The feed's items then load a real image from the local
		// server, not from outside.
		Files.write(new File(b.root, "teaser.png").toPath(), png());
		// the VIP tab's sample feed, from this machine
		FeedSampleData.photoUrls = new String[] {b.http.base() + "files/teaser.png", b.http.base() + "files/teaser.png"};
		// the album records live in singletons that outlast a test
		ARRecordManager.clearInstance();
		// DatabaseHelper keeps its instance in a private static field. Setting it to null through
		// reflection (null target, because the field is static) means the next getter does not
		// hand back an earlier test's database.
		Field db = DatabaseHelper.class.getDeclaredField("mInst");
		db.setAccessible(true);
		db.set(null, null);
		return b;
	}

	@After
	public void tearDown() throws Exception {
		// The viewer test sets this property. Clearing it keeps it from leaking into the next test
		// in the same JVM.
		System.clearProperty("branelor.ar.tracked");
		backEnd.stop();
		// the albums' folders outlive a test
		File apps = new File(AppPaths.getAppPath(RuntimeEnvironment.getApplication())).getParentFile();
		// Deletes in reverse path order so that a folder's children go before the folder.
		// File.delete fails on a folder that is not empty.
		if (apps.exists())
			Files.walk(apps.toPath()).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
	}

	/**
	 * Writes the text as UTF-8 and replaces any earlier file of that name.
	 */
	static void write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/**
	 * An 8x8 ARGB bitmap encoded as PNG. The quality 100 has no effect on lossless PNG. Its width
	 * of 8 is what the preview check in the viewer test expects.
	 */
	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Lets workers run and the main looper's clock go on (frames, layout) until the condition holds. */
	static void until(BooleanSupplier done) throws Exception {
		// At most 200 rounds. Each sleeps 50 ms of real time so worker threads move on, then runs
		// the main-thread tasks due in the next 50 ms of looper time. That gives about 10 s before
		// the final assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	/** The first item shown in a flow list. */
	static View firstItem(View flowList) {
		// Goes three ViewGroup levels down through child 0. This depends on how the flow list
		// nests its rows.
		return ((ViewGroup) ((ViewGroup) ((ViewGroup) flowList).getChildAt(0)).getChildAt(0)).getChildAt(0);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Signs in and taps the VIP tab's sample feed, which brings the code panel. */
	Activity codePanel() throws Exception {
		// The feed must have a first item before it can be tapped. The assert confirms the tap
		// brought up the code field and not some other screen.
		final Activity main = AppStart.signIn("bride@example.com", "secret");
		AppStart.waitFor(() -> main.findViewById(R.id.flowListLayout) != null && firstItem(main.findViewById(R.id.flowListLayout)) != null, 5);
		firstItem(main.findViewById(R.id.flowListLayout)).performClick();
		AppStart.settle(10);
		assertTrue(main.findViewById(R.id.etCode).isShown());
		return main;
	}

	/** The loading bar of the status overlay the last join added. */
	static View bar(Activity main) {
		// The overlay most recently added is taken to be the last child of the content frame, and
		// its loading bar is looked up inside it.
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1).findViewById(R.id.pbLoadSceneResource);
	}

	/**
	 * Sets the code exactly as given, spaces included. The tests rely on the app trimming it: "  "
	 * counts as empty, and " W888 " joins wedding 8.
	 */
	void submit(Activity main, String code) throws Exception {
		((EditText) main.findViewById(R.id.etCode)).setText(code);
		main.findViewById(R.id.btnFinish).performClick();
	}

	static void waitForToast(String text) throws Exception {
		// Only the latest toast is compared. An earlier toast with the same text would satisfy
		// this at once, so each step waits for a text that differs from the one before.
		AppStart.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
	}

	@Test
	public void joinByCodeShowsTheWeddingCardAndRefreshesTheJoinedList() throws Exception {
		Activity main = codePanel();
		// A code of only spaces shows the input_code prompt.
		submit(main, "  ");
		AppStart.settle(200);
		assertEquals(main.getString(R.string.input_code), ShadowToast.getTextOfLatestToast());
		// An unknown code leaves the panel open and the store unchanged.
		submit(main, "NOPE");
		waitForToast("邀请码无效");
		assertTrue(main.findViewById(R.id.etCode).isShown());
		assertTrue(backEnd.store.byEmail("bride@example.com").weddings.isEmpty());

		// The spaces are trimmed, and wedding 8's card comes back filled in.
		submit(main, " W888 ");
		AppStart.waitFor(() -> main.findViewById(R.id.tvPerson) != null && "Lily & Leo".equals(text(main, R.id.tvPerson)), 10);
		assertEquals("2016-02-08\n农历：正月初一 （）", text(main, R.id.tvDate));
		assertEquals("Hangzhou", text(main, R.id.tvAddress));
		// The join is stored on the server as the wedding id, not the code.
		assertEquals("[8]", backEnd.store.byEmail("bride@example.com").weddings.toString());
		ListView joined = (ListView) main.findViewById(R.id.lvMarryRecord);
		AppStart.waitFor(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 1, 10);
		// no album order: nothing is added to the AR tab
		AppStart.settle(300);
		// settle gives any album work time to run. The AR adapter stays empty because wedding 8
		// has no order.
		assertEquals(0, ARRecordManager.getInstance(main).getGridViewAdapter().getCount());
		// the server lists no wedding now: a refresh empties the list and its count
		synchronized (backEnd.store) {
			backEnd.store.byEmail("bride@example.com").weddings.clear();
		}
		// The broadcast makes the app fetch the joined list again. It now comes back empty, and
		// the count label follows.
		BroadcastUtil.sendBroadcast(main, "refresh_weddinglist_action");
		AppStart.waitFor(() -> joined.getAdapter().getCount() == 0, 10);
		assertEquals("参加的婚礼数（0）", text(main, R.id.btnAddMarry));
	}

	@Test
	public void joiningAWeddingWithAnOrderAddsItsArAlbumOnce() throws Exception {
		Activity main = codePanel();
		submit(main, "W777");
		// The success toast is tips_added_ar, then ": ", then the order's title.
		waitForToast(main.getString(R.string.tips_added_ar) + ": Tom & Ann");
		assertEquals("Tom & Ann", text(main, R.id.tvPerson));
		// The order's preview is copied into the app's A1 folder when the album is added.
		assertTrue(new File(AppPaths.getAppPath(main) + "A1/gridPreview.png").length() > 0);
		ListView ar = (ListView) main.findViewById(R.id.gvStoredARRecord);
		// Two rows: the wedding's album is row 1, with the wedding id 7 kept on it.
		assertEquals(2, ar.getAdapter().getCount());
		assertEquals("Tom & Ann", ((GridItem) ar.getAdapter().getItem(1)).getName());
		assertEquals("7", ((GridItem) ar.getAdapter().getItem(1)).getWeddingId());
		// The overlay's loading bar is hidden again once the album is added.
		assertFalse(bar(main).isShown());

		// the left menu's count row brings the code panel back; the same code again
		main.findViewById(R.id.tvMarryCount).performClick();
		AppStart.settle(10);
		submit(main, "W777");
		waitForToast(main.getString(R.string.tips_existed_ar));
		assertEquals(2, ar.getAdapter().getCount());
	}

	/** A studio page that writes its JSON in UTF-8, unescaped: the album keeps the couple's name. */
	@Test
	public void aStudioAnswerInUtf8KeepsTheCouplesName() throws Exception {
		// Port 0 takes any free port. The page answers with result 1, order A1's folder and a
		// title in raw UTF-8.
		HttpServer studio = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		studio.createContext("/invitecode.php", ex -> {
			byte[] answer = "{\"result\":\"1\",\"ordertitle\":\"汤姆 & 安\",\"orderdate\":\"2015-05-01 12:00:00\",\"folder\":\"A1\"}"
					.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		studio.start();
		try {
			// This property points the app's studio lookup at the local page in place of the back
			// end's.
			System.setProperty("branelor.invite", "http://127.0.0.1:" + studio.getAddress().getPort() + "/invitecode.php");
			Activity main = codePanel();
			submit(main, "W777");
			// The toast carries the title exactly as sent, so the app decoded the body as UTF-8.
			waitForToast(main.getString(R.string.tips_added_ar) + ": 汤姆 & 安");
		} finally {
			studio.stop(0);
		}
	}

	/** activity.shared is instrumented here so that its clock (System.currentTimeMillis) is the looper's. */
	@Test
	@Config(instrumentedPackages = "com.branelor.client.activity.shared")
	public void albumErrorsAndTheWatchdogToast() throws Exception {
		// With the package instrumented, the watchdog's currentTimeMillis moves with idleFor, so
		// 60 s can pass without real waiting.
		Activity main = codePanel();
		// the studio does not know the wedding's order
		submit(main, "W999");
		waitForToast(main.getString(R.string.tips_login_failed));
		// the order's preview is missing on the SFTP server
		new File(backEnd.root, "A1/gridPreview.png").delete();
		main.findViewById(R.id.tvMarryCount).performClick();
		AppStart.settle(10);
		submit(main, "W777");
		waitForToast(main.getString(R.string.download_error_failed));
		// no SFTP server where the setting points
		int closed;
		// Binding port 0 and closing it again gives a port with nothing listening, so the SFTP
		// connect is refused.
		try (ServerSocket gone = new ServerSocket(0)) {
			closed = gone.getLocalPort();
		}
		System.setProperty("branelor.sftp.port", String.valueOf(closed));
		main.findViewById(R.id.tvMarryCount).performClick();
		AppStart.settle(10);
		submit(main, "W777");
		waitForToast(main.getString(R.string.download_error_connectfailed));
		// None of the three failed joins added an album.
		assertEquals(0, ARRecordManager.getInstance(main).getGridViewAdapter().getCount());

		// a studio page that never answers: the watchdog gives up after 60 s
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			System.setProperty("branelor.invite", "http://127.0.0.1:" + silent.getLocalPort() + "/invitecode.php");
			main.findViewById(R.id.tvMarryCount).performClick();
			AppStart.settle(10);
			submit(main, "W777");
			// the bar is still up from the step before: wait until the new load asks the studio page
			CompletableFuture<Socket> asked = CompletableFuture.supplyAsync(() -> {
				try {
					return silent.accept();
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
			AppStart.waitFor(asked::isDone, 10);
			assertTrue(bar(main).isShown());
			// 59 s of looper time: still under the 60 s limit, so the bar stays. 3 s more makes 62
			// s, and the watchdog shows tips_connection_failed and hides the bar.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
			assertTrue(bar(main).isShown());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(main.getString(R.string.tips_connection_failed), ShadowToast.getTextOfLatestToast());
			assertFalse(bar(main).isShown());
			// Closes the accepted connection before the server socket closes at the end of the
			// try.
			asked.get().close();
		}
	}

	@Test
	public void pickingAJoinedWeddingInTheLeftMenuShowsItsCardAndJoinOpensItsHall() throws Exception {
		// The joined list is 8 then 7, so row 1 of the left menu is wedding 7.
		Collections.addAll(backEnd.store.byEmail("bride@example.com").weddings, "8", "7");
		Activity main = AppStart.signIn("bride@example.com", "secret");
		ListView joined = (ListView) main.findViewById(R.id.lvMarryRecord);
		AppStart.waitFor(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 2, 10);
		joined.performItemClick(null, 1, 1);
		AppStart.settle(10);
		assertEquals("Tom & Ann", text(main, R.id.tvPerson));
		// The left menu's card uses a different date format from the join-by-code card, so only
		// its start is checked.
		assertTrue(text(main, R.id.tvDate).startsWith("2015年05月01日 12时00分 ("));
		assertEquals("Shanghai", text(main, R.id.tvAddress));

		// Joining starts MarryingActivity with a serialized map that carries the wedding id and
		// uuid.
		main.findViewById(R.id.llTakePartIn).performClick();
		Intent hall = shadowOf(main).getNextStartedActivity();
		assertEquals(MarryingActivity.class.getName(), hall.getComponent().getClassName());
		HashMap<?, ?> map = (HashMap<?, ?>) hall.getSerializableExtra("map");
		assertEquals("7", map.get("weddingId"));
		assertEquals("u7", map.get("uuid"));
		Activity opened = AppStart.start(hall);
		assertEquals("Tom & Ann", text(opened, R.id.tvMiddleTitle));
		// The VIP circle button starts one more activity for wedding 7. The final assertNull shows
		// nothing else was started.
		main.findViewById(R.id.ivGoVipCircle).performClick();
		assertEquals("7", ((HashMap<?, ?>) shadowOf(main).getNextStartedActivity().getSerializableExtra("map")).get("weddingId"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Order A1's files on the server: a video scene, a photo corner, its own and two shared textures. */
	void orderA1() throws Exception {
		String status = "<Status PosX=\"0\" PosY=\"0\" PosZ=\"0\" ScaleX=\"1\" ScaleY=\"1\" ScaleZ=\"1\" RotationX=\"0\""
				+ " RotationY=\"0\" RotationZ=\"0\"/>";
		// fr.dat ties video v.mp4 to player 0 and lists texture 10 from the order and textures
		// 2001 and 2002 from the shared .res folder.
		write(new File(backEnd.root, "A1/fr.dat"), "Videos={\nFile=v.mp4,Player=0\n}\nTextures={\nFile=A1.png,Id=10\n"
				+ "File=../.res/pose1.png,Id=2001\nFile=../.res/pose2.png,Id=2002\n}\n");
		write(new File(backEnd.root, "A1/tn.dat"), "Name=Wedding\nName=PhotoCorner\n");
		// Scene 0 is a plane whose texture 10 plays movie 0, and scene 1 is the photo corner with
		// image texture 2001. Every object uses an identity pose.
		write(new File(backEnd.root, "A1/Scene.xml"), "<Scenes><Scene ID=\"0\" Name=\"Wedding\"><SO ID=\"1\" Name=\"Models\""
				+ " Visible=\"true\" Display=\"Plane\"><Texture ID=\"10\" Ratio=\"1\" Type=\"png\" Nature=\"Video\" MovieId=\"0\"/>" + status
				+ "</SO></Scene><Scene ID=\"1\" Name=\"VirtualPhotoCorner\"><SO ID=\"3\" Name=\"Models\" Visible=\"true\""
				+ " Display=\"Plane\"><Texture ID=\"2001\" Ratio=\"1\" Type=\"png\" Nature=\"Image\"/>" + status + "</SO></Scene></Scenes>");
		write(new File(backEnd.root, "A1/BraneLor.xml"), "<QCARConfig/>");
		write(new File(backEnd.root, "A1/BraneLor.dat"), "dat");
		write(new File(backEnd.root, "A1/v.mp4"), "video");
		// Folders are made before writing. u7 is where the shared photo lands, under the wedding's
		// uuid.
		new File(backEnd.root, ".res").mkdirs();
		new File(backEnd.root, "u7").mkdirs();
		for (String f : new String[] {"A1/A1.png", ".res/pose1.png", ".res/pose2.png"})
			Files.write(new File(backEnd.root, f).toPath(), png());
	}

	/** With order A1 on the server: joins W777, which adds its album, and shows the AR tab. */
	Activity joinW777OnTheArTab() throws Exception {
		orderA1();
		Activity main = codePanel();
		submit(main, "W777");
		waitForToast(main.getString(R.string.tips_added_ar) + ": Tom & Ann");
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
		return main;
	}

	/**
	 * The wedding's album when the phone has no space left, and then with its files on the
	 * phone already (as an earlier download left them): it is marked downloaded with nothing fetched.
	 */
	@Test
	public void theWeddingsAlbumWithNoSpaceLeftAndThenWithItsFilesOnThePhone() throws Exception {
		Activity main = joinW777OnTheArTab();
		ListView ar = (ListView) main.findViewById(R.id.gvStoredARRecord);
		// The external storage reports 1000 blocks with none free or available, so the space check
		// before downloading fails.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
		ar.performItemClick(null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Not enough storage space"));
		// Matches the app's message text as it is spelled.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Avialble size: 0.0B ,"));

		AppStart.phone();
		String app = AppPaths.getAppPath(main);
		// Places the order's files in the app's A1 folder and the shared textures in res, where a
		// download would put them.
		for (String f : new String[] {"Scene.xml", "BraneLor.xml", "BraneLor.dat", "tn.dat", "v.mp4", "A1.png"})
			Files.copy(new File(backEnd.root, "A1/" + f).toPath(), new File(app + "A1", f).toPath(), StandardCopyOption.REPLACE_EXISTING);
		for (String f : new String[] {"pose1.png", "pose2.png"})
			Files.copy(new File(backEnd.root, ".res/" + f).toPath(), new File(app + "res", f).toPath());
		ar.performItemClick(null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// List row 1 is clicked, but the adapter's entry 0 is the one checked for completion.
		until(() -> ARRecordManager.getInstance(main).getGridViewAdapter().getItemDownloadCompleted(0));
	}

	/**
	 * The album that came with a wedding, on the AR tab: its preview, its download by
	 * SFTP from the order's folder, the viewer, and a photo taken there shared into the wedding.
	 */
	@Test
	public void theWeddingsAlbumDownloadsOpensAndItsPhotoIsSharedIntoTheWedding() throws Exception {
		Activity main = joinW777OnTheArTab();
		ListView ar = (ListView) main.findViewById(R.id.gvStoredARRecord);
		// the row shows the preview fetched with the wedding
		ImageView preview = (ImageView) ar.getAdapter().getView(1, null, ar).findViewById(R.id.griditem_idImage);
		// Width 8 shows the bitmap is the preview served by the back end.
		assertEquals(8, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

		// asked to download, then asked again with the size: no ends it, yes fetches the order's files
		CustomGridViewAdapter rows = ARRecordManager.getInstance(main).getGridViewAdapter();
		// Each round opens the first prompt and accepts it, then waits for the same dialog to come
		// back titled with the download size. Negative ends the first round; positive starts the
		// download in the second.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			ar.performItemClick(null, 1, 0);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			until(() -> ask.isShowing() && shadowOf(ask).getTitle().toString().startsWith(main.getString(R.string.download_downloadnotice_downloadsize)));
			ask.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			AppStart.settle(200);
		}
		until(() -> rows.getItemDownloadCompleted(0));
		File album = new File(AppPaths.getAppPath(main) + "A1");
		assertTrue(new File(album, "Scene.xml").isFile() && new File(album, "v.mp4").isFile());
		assertTrue(new File(AppPaths.getAppPath(main) + "res/pose1.png").isFile());

		// the viewer: a tap on the wedding's target plays its video; then, with the photo corner
		// tracked: shoot, the result, share, send
		ar.performItemClick(null, 1, 0);
		// Once the album is downloaded, the same row starts the viewer for a result.
		IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		ActivityController<BraneLorCard> viewer = Robolectric.buildActivity(BraneLorCard.class, open.intent).setup();
		BraneLorCard card = viewer.get();
		until(() -> card.findViewById(R.id.start_button) != null);
		System.setProperty("branelor.ar.tracked", "0");
		// Every GL call goes to a proxy that returns null. The renderer is then driven by hand,
		// since no GL thread runs.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, (proxy, method, args) -> null);
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(card, "mRenderer");
		card.findViewById(R.id.start_button).performClick();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 32, 48);
		// Player 0 is the one fr.dat binds to v.mp4.
		VideoPlayer video = ((VideoPlayerManager) ReflectionHelpers.getField(card, "mVideoPlayerMan")).getPlayer(0);
		until(() -> {
			renderer.onDrawFrame(gl);
			return video.getStatus() == VideoPlayerHelper.MEDIA_STATE.READY;
		});
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap on the target.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		until(() -> video.getStatus() == VideoPlayerHelper.MEDIA_STATE.PLAYING);
		// Switching the tracked value to 1 makes later frames bring up the photo menu's shoot
		// button.
		System.setProperty("branelor.ar.tracked", "1");
		until(() -> {
			renderer.onDrawFrame(gl);
			return card.findViewById(R.id.iv_photomenu_btnPhotoShoot).isShown();
		});
		card.findViewById(R.id.iv_photomenu_btnPhotoShoot).performClick();
		until(() -> {
			renderer.onDrawFrame(gl);
			// peek leaves the intent in place, so getNextStartedActivityForResult below can still
			// take it.
			return shadowOf(card).peekNextStartedActivityForResult().requestCode == 4;
		});
		Activity capture = AppStart.start(shadowOf(card).getNextStartedActivityForResult().intent);
		capture.findViewById(R.id.btn_capture_share).performClick();
		Activity post = AppStart.next(capture, 2);
		((EditText) post.findViewById(R.id.etMind)).setText("our album");
		post.findViewById(R.id.btnSend).performClick();
		until(() -> post.isFinishing());
		// Takes the viewer through its shutdown before the store is checked.
		viewer.pause().stop().destroy();
		Store.Item item = backEnd.store.items.get(0);
		assertEquals("7", item.weddingId);
		assertEquals("our album", item.title);
		// The shared photo is stored under the wedding's uuid folder and is not empty.
		assertTrue(item.mediaFile.startsWith("u7/") && new File(backEnd.root, item.mediaFile).length() > 0);
	}
}
