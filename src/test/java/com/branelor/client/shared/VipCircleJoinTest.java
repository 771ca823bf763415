package com.branelor.client.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.shared.MarryingActivity;
import com.branelor.client.arwindow.ARRecordManager;
import com.branelor.client.arwindow.DatabaseHelper;
import com.branelor.client.arwindow.GridItem;
import com.branelor.client.util.AppPaths;
import com.branelor.client.util.FeedSampleData;
import com.branelor.server.BackEnd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, jobs 1-3: the VIP circle tab joins a wedding by code, adds its AR album, opens its hall. */
@RunWith(RobolectricTestRunner.class)
public class VipCircleJoinTest {

	static final String WEDDINGS = "7.name=Tom & Ann\n7.date=2015-05-01 12:00:00\n7.location=Shanghai\n7.uuid=u7\n7.code=W777\n7.order=A1\n"
			+ "8.name=Lily & Leo\n8.date=2016-02-08 10:30:00\n8.location=Hangzhou\n8.code=W888\n"
			+ "9.name=Bad Order\n9.date=2016-03-01\n9.code=W999\n9.order=A9\n";
	BackEnd backEnd;

	@Before
	public void setUp() throws Exception {
		backEnd = start(Files.createTempDirectory("branelor").toFile(), "");
	}

	/** A data folder with the bride's account (joined weddings as given), the weddings, order A1 with its preview. */
	static BackEnd start(File data, String joined) throws Exception {
		write(new File(data, "accounts.properties"), "bride@example.com.password=secret\nbride@example.com.name=Ann\n"
				+ "bride@example.com.weddings=" + joined + "\nguest@example.com.password=guest\nguest@example.com.name=Guest\n");
		write(new File(data, "weddings.properties"), WEDDINGS);
		write(new File(data, "orders.properties"), "A1.title=Tom & Ann\nA1.date=2015-05-01 12:00:00\n");
		BackEnd b = BackEnd.start(data);
		Files.write(new File(b.root, "A1/gridPreview.png").toPath(), png());
		Files.write(new File(b.root, "teaser.png").toPath(), png());
		// the VIP tab's sample feed, from this machine
		FeedSampleData.photoUrls = new String[] {b.http.base() + "files/teaser.png", b.http.base() + "files/teaser.png"};
		// the album records live in singletons that outlast a test
		ARRecordManager.clearInstance();
		Field db = DatabaseHelper.class.getDeclaredField("mInst");
		db.setAccessible(true);
		db.set(null, null);
		return b;
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	static void write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Lets workers run and the main looper's clock go on (frames, layout) until the condition holds. */
	static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	/** The first item shown in a flow list. */
	static View firstItem(View flowList) {
		return ((ViewGroup) ((ViewGroup) ((ViewGroup) flowList).getChildAt(0)).getChildAt(0)).getChildAt(0);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Signs in and taps the VIP tab's sample feed, which brings the code panel. */
	Activity codePanel() throws Exception {
		final Activity main = AppStart.signIn("bride@example.com", "secret");
		AppStart.waitFor(() -> main.findViewById(R.id.flowListLayout) != null && firstItem(main.findViewById(R.id.flowListLayout)) != null, 5);
		firstItem(main.findViewById(R.id.flowListLayout)).performClick();
		AppStart.settle(10);
		assertTrue(main.findViewById(R.id.etCode).isShown());
		return main;
	}

	/** The loading bar of the status overlay the last join added. */
	static View bar(Activity main) {
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1).findViewById(R.id.pbLoadSceneResource);
	}

	void submit(Activity main, String code) throws Exception {
		((EditText) main.findViewById(R.id.etCode)).setText(code);
		main.findViewById(R.id.btnFinish).performClick();
	}

	static void waitForToast(String text) throws Exception {
		AppStart.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
	}

	@Test
	public void joinByCodeShowsTheWeddingCardAndRefreshesTheJoinedList() throws Exception {
		Activity main = codePanel();
		submit(main, "  ");
		AppStart.settle(200);
		assertEquals(main.getString(R.string.input_code), ShadowToast.getTextOfLatestToast());
		submit(main, "NOPE");
		waitForToast("邀请码无效");
		assertTrue(main.findViewById(R.id.etCode).isShown());
		assertTrue(backEnd.store.byEmail("bride@example.com").weddings.isEmpty());

		submit(main, " W888 ");
		AppStart.waitFor(() -> main.findViewById(R.id.tvPerson) != null && "Lily & Leo".equals(text(main, R.id.tvPerson)), 10);
		assertEquals("2016-02-08\n农历：正月初一 （）", text(main, R.id.tvDate));
		assertEquals("Hangzhou", text(main, R.id.tvAddress));
		assertEquals("[8]", backEnd.store.byEmail("bride@example.com").weddings.toString());
		ListView joined = (ListView) main.findViewById(R.id.lvMarryRecord);
		AppStart.waitFor(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 1, 10);
		// no album order: nothing is added to the AR tab
		AppStart.settle(300);
		assertEquals(0, ARRecordManager.getInstance(main).getGridViewAdapter().getCount());
	}

	@Test
	public void joiningAWeddingWithAnOrderAddsItsArAlbumOnce() throws Exception {
		Activity main = codePanel();
		submit(main, "W777");
		waitForToast(main.getString(R.string.tips_added_ar) + ": Tom & Ann");
		assertEquals("Tom & Ann", text(main, R.id.tvPerson));
		assertTrue(new File(AppPaths.getAppPath(main) + "A1/gridPreview.png").length() > 0);
		ListView ar = (ListView) main.findViewById(R.id.gvStoredARRecord);
		assertEquals(2, ar.getAdapter().getCount());
		assertEquals("Tom & Ann", ((GridItem) ar.getAdapter().getItem(1)).getName());
		assertEquals("7", ((GridItem) ar.getAdapter().getItem(1)).getWeddingId());
		assertFalse(bar(main).isShown());

		// the left menu's count row brings the code panel back; the same code again
		main.findViewById(R.id.tvMarryCount).performClick();
		AppStart.settle(10);
		submit(main, "W777");
		waitForToast(main.getString(R.string.tips_existed_ar));
		assertEquals(2, ar.getAdapter().getCount());
	}

	/** activity.shared is instrumented here so that its clock (System.currentTimeMillis) is the looper's. */
	@Test
	@Config(instrumentedPackages = "com.branelor.client.activity.shared")
	public void albumErrorsAndTheWatchdogToast() throws Exception {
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
		try (ServerSocket gone = new ServerSocket(0)) {
			closed = gone.getLocalPort();
		}
		System.setProperty("branelor.sftp.port", String.valueOf(closed));
		main.findViewById(R.id.tvMarryCount).performClick();
		AppStart.settle(10);
		submit(main, "W777");
		waitForToast(main.getString(R.string.download_error_connectfailed));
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
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
			assertTrue(bar(main).isShown());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(main.getString(R.string.tips_connection_failed), ShadowToast.getTextOfLatestToast());
			assertFalse(bar(main).isShown());
			asked.get().close();
		}
	}

	@Test
	public void pickingAJoinedWeddingInTheLeftMenuShowsItsCardAndJoinOpensItsHall() throws Exception {
		Collections.addAll(backEnd.store.byEmail("bride@example.com").weddings, "8", "7");
		Activity main = AppStart.signIn("bride@example.com", "secret");
		ListView joined = (ListView) main.findViewById(R.id.lvMarryRecord);
		AppStart.waitFor(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 2, 10);
		joined.performItemClick(null, 1, 1);
		AppStart.settle(10);
		assertEquals("Tom & Ann", text(main, R.id.tvPerson));
		assertTrue(text(main, R.id.tvDate).startsWith("2015年05月01日 12时00分 ("));
		assertEquals("Shanghai", text(main, R.id.tvAddress));

		main.findViewById(R.id.llTakePartIn).performClick();
		Intent hall = shadowOf(main).getNextStartedActivity();
		assertEquals(MarryingActivity.class.getName(), hall.getComponent().getClassName());
		HashMap<?, ?> map = (HashMap<?, ?>) hall.getSerializableExtra("map");
		assertEquals("7", map.get("weddingId"));
		assertEquals("u7", map.get("uuid"));
		Activity opened = AppStart.start(hall);
		assertEquals("Tom & Ann", text(opened, R.id.tvMiddleTitle));
		main.findViewById(R.id.ivGoVipCircle).performClick();
		assertEquals("7", ((HashMap<?, ?>) shadowOf(main).getNextStartedActivity().getSerializableExtra("map")).get("weddingId"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
