/*
 * Drives the signed-in main screen under Robolectric against a local back end seeded from
 * properties files: the left and right side menus, the three-tab pager, the joined-weddings list
 * with its pull-to-refresh, and the wedding card tab. Every test gets a fresh back end in setUp,
 * signs in as the bride account and waits until the joined-weddings list has an adapter, so each
 * test starts with the list already filled; tearDown stops that back end. Small helpers find the
 * list and pager, click a view and then let posted work settle, and feed synthetic finger drags,
 * since Robolectric draws no frames. startBackEnd is static and is also called by
 * SettingsProfileTest, so both classes see the same seed data.
 */
package com.branelor.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.makemarrycard.OneMakeMarryCard;
import com.branelor.client.util.GuidePrefs;
import com.branelor.server.BackEnd;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main screen's side menus, tabs, joined weddings and marriage card. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Server for the current test; tests change its store mid-test, always inside a synchronized
	 * block on that store.
	 */
	private BackEnd backEnd;
	/**
	 * The cast holds only because signing in as this account lands on MainActivity.
	 */
	private MainActivity main;

	/** bride owns wedding 7 and joined 8 (groom's, with a portrait); 9 is joined later. */
	static BackEnd startBackEnd() throws Exception {
		// A new temporary directory on every call, so each test's server starts from the same seed
		// and nothing written by an earlier test carries over.
		File dir = Files.createTempDirectory("branelor").toFile();
		// Properties are keyed as account plus field; the portrait values name the PNG files
		// written under sftp below, and the birth date is what SettingsProfileTest turns into an
		// age.
		write(new File(dir, "accounts.properties"), "bride@example.com.password=secret\nbride@example.com.name=Ann\n"
				+ "bride@example.com.sex=1\nbride@example.com.birth=1990-05-12\nbride@example.com.signature=Hello\n"
				+ "bride@example.com.portrait=ann.png\nbride@example.com.weddings=8\n"
				+ "groom@example.com.password=x\ngroom@example.com.portrait=bob.png\n");
		// Wedding 9 has no owner and no location, and no account's weddings list names it, so it
		// shows up only after a test adds it to the bride's list.
		write(new File(dir, "weddings.properties"), "7.name=Tom & Ann\n7.date=2015-05-01 12:00:00\n7.location=Shanghai\n"
				+ "7.code=W777\n7.owner=bride@example.com\n7.cardTemplateId=3\n"
				+ "8.name=Bob & Eve\n8.date=2015-06-01\n8.location=Beijing\n8.code=W888\n8.owner=groom@example.com\n"
				+ "9.name=Joe & Sue\n9.date=2015-07-04\n9.code=W999\n");
		new File(dir, "sftp").mkdirs();
		// The portraits differ only in width (7 and 9 px), so a test can tell which one an
		// ImageView received from the bitmap width alone, as photoWidth does.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "sftp/ann.png"));
		ImageIO.write(new BufferedImage(9, 3, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "sftp/bob.png"));
		return BackEnd.start(dir);
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	@Before
	public void setUp() throws Exception {
		// A static flag survives between tests in the same JVM, so it is reset before the card
		// test can set it and before the guide checks read it.
		OneMakeMarryCard.cardSaved = false;
		backEnd = startBackEnd();
		main = (MainActivity) AppStart.signIn("bride@example.com", "secret");
		// The list is filled asynchronously from the server; without this wait, tests reading rows
		// or counts would meet a null adapter. 10 is the limit handed to waitFor.
		AppStart.waitFor(() -> list().getAdapter() != null, 10);
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.lvMarryRecord);
	}

	private ViewPager pager() {
		return (ViewPager) main.findViewById(R.id.pager);
	}

	private boolean shown(int id) {
		return main.findViewById(id).isShown();
	}

	private void click(int id) throws Exception {
		main.findViewById(id).performClick();
		// Settling after every click runs the posted work, such as a menu opening or a fragment
		// swap, before the next assertion.
		AppStart.settle(50);
	}

	/** A finger drag on the view from (x0, y0) to (x1, y1) in a few steps. */
	private static void drag(View v, float x0, float y0, float x1, float y1) throws Exception {
		// All events share down time t; the five moves advance 20 ms and one fifth of the distance
		// each, e.g. from 200 to 900 px they land at 340, 480, 620, 760 and 900, and the UP comes
		// 20 ms after the last move.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		// Robolectric draws no frames: let the settle animation's time pass and run its frame step
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// computeScroll advances the view's scroller to the time reached by idleFor, standing in
		// for the frames that would normally do it.
		v.computeScroll();
		v.computeScroll();
	}

	private static int photoWidth(View row) {
		ImageView photo = (ImageView) row.findViewById(R.id.ivPhoto);
		// A placeholder or not-yet-loaded drawable gives 0, so the waits comparing against 7 or 9
		// stay false until the server's portrait has arrived.
		return photo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() : 0;
	}

	@Test
	public void titleButtonsOpenTheMenusAndAPickedWeddingBringsBackTheVipTab() throws Exception {
		// Both side menus start closed after sign-in.
		assertFalse(shown(R.id.left_frame) || shown(R.id.right_frame));
		click(R.id.btnLeftBack);
		assertTrue(shown(R.id.left_frame));
		assertFalse(shown(R.id.right_frame));

		// Moving to the AR tab first makes the later VIP-tab assertion prove that picking a
		// wedding switched the tab.
		pager().setCurrentItem(ContentFragment.TAB_AR);
		// Row 1 is the joined wedding of the other account; picking it closes the left menu and
		// puts that wedding's card into the shared frame.
		list().performItemClick(list().getChildAt(1), 1, 1);
		AppStart.settle(100);
		assertFalse(shown(R.id.left_frame));
		assertTrue(shown(R.id.content_frame));
		assertEquals(ContentFragment.TAB_VIPCENTER, pager().getCurrentItem());
		View card = ((ViewGroup) main.findViewById(R.id.sharedFrameLayout)).getChildAt(0);
		assertEquals("Bob & Eve", ((TextView) card.findViewById(R.id.tvPerson)).getText().toString());

		// Opening the right menu while the left is closed shows only the right frame, as asserted
		// next.
		click(R.id.btnRightPost);
		assertTrue(shown(R.id.right_frame));
		assertFalse(shown(R.id.left_frame));

		// back on the main screen from another one: the tabs still listen once for a picked wedding
		getInstrumentation().callActivityOnPause(main);
		getInstrumentation().callActivityOnStop(main);
		getInstrumentation().callActivityOnRestart(main);
		getInstrumentation().callActivityOnStart(main);
		getInstrumentation().callActivityOnResume(main);
		AppStart.settle(10);
		assertEquals(1, shadowOf(main.getApplication()).getReceiversForIntent(new Intent("com.speedstar.add.marry.action"))
				.stream().filter(r -> r instanceof MarryReceiver).count());
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() throws Exception {
		// The first back press is consumed (returns true) and only warns with a toast; the
		// activity is not finished.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(main.getString(R.string.exit_app_warn), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// RootApp.exitApp ends with System.exit: catch it here instead of ending the test run.
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything so installing this manager and the rest of the test
		// run unhindered; only checkExit throws, turning System.exit into a catchable exception.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Reaching this line means the second press never called System.exit.
			throw new AssertionError("second back press did not exit");
		} catch (SecurityException expected) {
			// The message carries the exit status, so this checks the app exits with 0.
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Restored in finally so later tests in the same JVM run with the previous security
			// manager.
			System.setSecurityManager(old);
		}
		// Besides System.exit, the exit path also killed this process's own pid, which the process
		// shadow records.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void tabsSwitchBySwipeAndIndicatorAndAGuideHidesOnTap() throws Exception {
		ViewPager pager = pager();
		assertEquals(ContentFragment.TAB_VIPCENTER, pager.getCurrentItem());
		float w = pager.getWidth();
		// A zero width would collapse every drag coordinate to 0 and no swipe would happen.
		assertTrue(w > 0);
		// A rightward drag from 20% to 90% of the width turns to the previous page, the AR tab.
		drag(pager, w * 0.2f, 200, w * 0.9f, 200);
		assertEquals(ContentFragment.TAB_AR, pager.getCurrentItem());
		// the AR tab's first-use guide on the overlay; a tap hides it for good
		ImageView overlay = MainActivity.overlayView;
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// getCreatedFromResId tells which drawable resource became the overlay's background, i.e.
		// which guide is up.
		assertEquals(R.drawable.arshow, shadowOf(overlay.getBackground()).getCreatedFromResId());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// The tap also records the AR guide as no longer to be shown, which is why the overlay
		// stays gone when the AR tab is reached again below.
		assertFalse(GuidePrefs.isGuideShown(main, "ARFragment"));

		drag(pager, w * 0.9f, 200, w * 0.2f, 200);
		assertEquals(ContentFragment.TAB_VIPCENTER, pager.getCurrentItem());
		// Indicator children match tabs by position: child 0 is the AR tab and child 2 the card
		// tab.
		ViewGroup indicator = (ViewGroup) main.findViewById(R.id.pagerindicator);
		indicator.getChildAt(0).performClick();
		AppStart.settle(50);
		assertEquals(ContentFragment.TAB_AR, pager.getCurrentItem());
		assertEquals(View.GONE, overlay.getVisibility());
		indicator.getChildAt(2).performClick();
		AppStart.settle(50);
		assertEquals(ContentFragment.TAB_MARRY, pager.getCurrentItem());
		// The indicator marks the current tab by its selected state.
		assertTrue(indicator.getChildAt(2).isSelected());
	}

	@Test
	public void joinedWeddingsListRefreshesOnPullAndTheCountOpensTheCodeEntry() throws Exception {
		click(R.id.btnLeftBack);
		ListView list = list();
		// Two rows: the bride's own wedding and the one she joined.
		assertEquals(2, list.getAdapter().getCount());
		TextView count = (TextView) main.findViewById(R.id.btnAddMarry);
		// The count label embeds the adapter's count, so it has to change together with the list
		// after the pull.
		assertEquals("参加的婚礼数（2）", count.getText().toString());
		View row = list.getChildAt(1);
		assertEquals("Bob & Eve", ((TextView) row.findViewById(R.id.tvMarryPerson)).getText().toString());
		// startsWith allows for more text after the date in the row.
		assertTrue(((TextView) row.findViewById(R.id.tvMarryDate)).getText().toString().startsWith("2015-06-01"));
		// both portraits come from the server: the own wedding's (7 px wide) and the joined one's owner's (9 px)
		AppStart.waitFor(() -> photoWidth(list.getChildAt(0)) == 7 && photoWidth(list.getChildAt(1)) == 9, 10);

		// the server now has a third joined wedding: a pull reloads the list
		synchronized (backEnd.store) {
			// The server threads read this same store, so the change is made under its lock.
			backEnd.store.byEmail("bride@example.com").weddings.add("9");
		}
		SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh);
		// A downward drag from near the top of the refresh layout starts its refresh.
		drag(pull, 100, 20, 100, 400);
		assertTrue(pull.isRefreshing());
		// the spinner's move ends in a drawn frame (View.onAnimationEnd), which Robolectric does not draw
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		// onAnimationEnd is protected on View, hence reflection and setAccessible.
		end.setAccessible(true);
		// Only the non-list children, i.e. the spinner, get the call; invoking it on the list
		// itself is not needed for the refresh to go on.
		for (int i = 0; i < pull.getChildCount(); i++)
			if (pull.getChildAt(i) != list)
				end.invoke(pull.getChildAt(i));
		// The reload answers asynchronously; the third row appears once wedding 9 comes back from
		// the server.
		AppStart.waitFor(() -> list.getAdapter().getCount() == 3, 10);
		assertEquals("参加的婚礼数（3）", count.getText().toString());

		// Tapping the count leaves the left menu and opens the wedding-code entry on the VIP tab.
		click(R.id.tvMarryCount);
		assertTrue(shown(R.id.content_frame));
		assertFalse(shown(R.id.left_frame));
		assertEquals(ContentFragment.TAB_VIPCENTER, pager().getCurrentItem());
		View code = ((ViewGroup) main.findViewById(R.id.sharedFrameLayout)).getChildAt(0);
		// The code field proves the shared frame now holds the code entry rather than a card.
		assertNotNull(code.findViewById(R.id.etCode));
		// with the VIP tab's guide on the overlay; a tap hides it
		assertEquals(R.drawable.vipshow, shadowOf(MainActivity.overlayView.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, MainActivity.overlayView.getVisibility());
		MainActivity.overlayView.performClick();
		assertEquals(View.GONE, MainActivity.overlayView.getVisibility());
		// As with the AR guide, the tap records the VIP guide as no longer to be shown.
		assertFalse(GuidePrefs.isGuideShown(main, "SharedFragment"));
	}

	@Test
	public void makeCardOpensTheCardTabWhichSavesTheUsersWeddingCard() throws Exception {
		click(R.id.btnLeftBack);
		// The make-card button moves to the card tab and closes the left menu.
		click(R.id.btnMakeMarryCard);
		assertTrue(shown(R.id.content_frame));
		assertFalse(shown(R.id.left_frame));
		assertEquals(ContentFragment.TAB_MARRY, pager().getCurrentItem());
		// The card is filled from the bride's own wedding 7: its name, and labels that end with
		// its location and code.
		assertEquals("Tom & Ann", ((TextView) main.findViewById(R.id.tvCardName)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.tvCardLocation)).getText().toString().endsWith("Shanghai"));
		assertTrue(((TextView) main.findViewById(R.id.tvCardCode)).getText().toString().endsWith("W777"));

		click(R.id.btnSaveCard);
		// The toast is the card_saved string followed directly by the saved file's path, so the
		// text after that prefix is the file checked for a non-zero length.
		String toast = ShadowToast.getTextOfLatestToast().toString();
		String saved = main.getString(R.string.card_saved);
		assertTrue(toast, toast.startsWith(saved));
		assertTrue(new File(toast.substring(saved.length())).length() > 0);
		assertTrue(OneMakeMarryCard.cardSaved);

		// once a card is saved, the card tab shows its guide
		pager().setCurrentItem(ContentFragment.TAB_AR);
		pager().setCurrentItem(ContentFragment.TAB_MARRY);
		assertEquals(View.VISIBLE, MainActivity.overlayView.getVisibility());
		assertEquals(R.drawable.cardshow, shadowOf(MainActivity.overlayView.getBackground()).getCreatedFromResId());
		MainActivity.overlayView.performClick();
		// After the tap the card tab's guide is recorded as not to be shown.
		assertFalse(GuidePrefs.isGuideShown(main, "OneMakeMarryCard"));
	}
}
