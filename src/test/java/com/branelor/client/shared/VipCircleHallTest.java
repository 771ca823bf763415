/*
 * Runs the wedding hall end to end: sign in, pick a joined wedding from the left menu, enter its
 * hall, then check the flow-list wall of shares, deleting a share by long press, and the post
 * menu's routes to the picture and video screens. The back end comes from VipCircleJoinTest.start,
 * and a PNG is written where share items point for their pictures; share then inserts Store items
 * directly under the store lock. The wall is read through static helpers that find an item by the
 * id the wall gives each item's container, which equals the item's position, counting only column
 * children and skipping the empty view. Gestures are fed straight to the scroll view's touch
 * listener or dispatched as single events.
 */
package com.branelor.client.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.shared.RecordingVideoActivity;
import com.branelor.client.activity.shared.SharedPictureActivity;
import com.branelor.client.flowlayout.FlowListLayout;
import com.branelor.server.BackEnd;
import com.branelor.server.Store;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The wedding hall's wall, deleting a share, and the post menu. */
@RunWith(RobolectricTestRunner.class)
public class VipCircleHallTest {

	private BackEnd backEnd;
	/**
	 * The bride's account id, used as the sender of her shares.
	 */
	private String bride;

	@Before
	public void setUp() throws Exception {
		backEnd = VipCircleJoinTest.start(Files.createTempDirectory("branelor").toFile(), "7,8");
		bride = backEnd.store.byEmail("bride@example.com").id;
		// Share items of wedding 7 point at this file, so the wall has a real picture to load.
		Files.write(new File(backEnd.root, "u7/p.png").toPath(), VipCircleJoinTest.png());
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	/** Share items from..to of wedding 7 by the sender; item 25 is a video, item 24 has a like. */
	void share(int from, int to, String sender) {
		// Items are added under the store lock so the server never answers from a half-filled
		// list.
		synchronized (backEnd.store) {
			for (int i = from; i <= to; i++) {
				Store.Item it = new Store.Item();
				// Ids are 100 plus the index, e.g. share 3 gets "103", the id the delete test
				// removes directly.
				it.id = String.valueOf(100 + i);
				it.weddingId = "7";
				it.senderId = sender;
				// Type "1" marks the video item; every other item is a picture.
				it.type = i == 25 ? "1" : "0";
				it.title = "share " + i;
				it.mediaFile = i == 25 ? "u7/v.mp4" : "u7/p.png";
				it.date = "2015-05-01 12:00:00";
				if (i == 24)
					it.likes.add(sender);
				backEnd.store.items.add(it);
			}
		}
	}

	/** From the start: sign in, pick a joined wedding in the left menu, enter its hall. */
	Activity hall(int position) throws Exception {
		Activity main = AppStart.signIn("bride@example.com", "secret");
		ListView joined = (ListView) main.findViewById(R.id.lvMarryRecord);
		AppStart.waitFor(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 2, 10);
		// No row view is needed; position 0 is the bride's own wedding 7, position 1 the joined
		// wedding 8.
		joined.performItemClick(null, position, position);
		AppStart.settle(10);
		main.findViewById(R.id.llTakePartIn).performClick();
		// as on a device, the hall is laid out before the wall's first page comes back
		synchronized (backEnd.store) {
			// Holding the store lock keeps the server's answer to the first wall request waiting,
			// so the hall lays out and idles 100 ms first; the lock is released when the method
			// returns.
			Activity hall = AppStart.next(main, 5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return hall;
		}
	}

	/** The items placed in the flow list's columns. */
	static int placed(FlowListLayout flow) {
		int n = 0;
		for (int i = 0; i < flow.getChildCount(); i++)
			if (flow.getChildAt(i) != flow.getEmptyView())
				n += ((ViewGroup) flow.getChildAt(i)).getChildCount();
		return n;
	}

	static void waitForPlaced(FlowListLayout flow, int n) throws Exception {
		// Requiring item 0 as well makes the wait cover the first item's view, not only the count.
		VipCircleJoinTest.until(() -> placed(flow) == n && (n == 0 || item(flow, 0) != null));
	}

	/** A two-finger gesture from span `from` to span `to`, as the scroll view hands it to the wall. */
	static void pinch(ScrollView sv, int from, int to) {
		// The listener is called directly rather than through dispatch, the way the scroll view
		// hands touches to the wall.
		View.OnTouchListener l = shadowOf(sv).getOnTouchListener();
		long t = SystemClock.uptimeMillis();
		l.onTouch(sv, event(t, MotionEvent.ACTION_DOWN, 1, from, t));
		// The pointer index 1 is shifted into the action so the second finger goes down as pointer
		// 1.
		l.onTouch(sv, event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from, t));
		for (int i = 1; i <= 10; i++)
			l.onTouch(sv, event(t, MotionEvent.ACTION_MOVE, 2, from + (to - from) * i / 10, t + 20 * i));
		// The second finger lifts first, then the first finger ends the gesture 20 ms later.
		l.onTouch(sv, event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to, t + 220));
		l.onTouch(sv, event(t, MotionEvent.ACTION_UP, 1, to, t + 240));
	}

	static MotionEvent event(long down, int action, int count, int span, long time) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// The fingers sit symmetrically around x 160, e.g. span 120 puts them at 100 and 220.
			coords[i].x = 160 + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = 200;
		}
		return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Scrolls to the end and lets go. */
	static void release(ScrollView sv) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Scrolling far past the end and lifting is what asks the wall for its next page.
		sv.scrollTo(0, 100000);
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void theWallPagesScalesAndReloads() throws Exception {
		share(1, 25, bride);
		Bitmap frame = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		// A frame registered for the video's URL gives the thumbnail a 6x4 bitmap to show.
		ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(backEnd.http.base() + "files/u7/v.mp4", new HashMap<String, String>()), 1, frame);
		Activity hall = hall(0);
		assertEquals("Tom & Ann", ((TextView) hall.findViewById(R.id.tvMiddleTitle)).getText().toString());
		FlowListLayout flow = (FlowListLayout) hall.findViewById(R.id.flowListLayout);
		// The first page places 20 of the 25 shares.
		waitForPlaced(flow, 20);
		// newest first: the video shows its thumbnail with the play mark, the picture is loaded
		VipCircleJoinTest.until(() -> item(flow, 0) != null && item(flow, 0).findViewById(R.id.ivPlay).isShown());
		assertTrue(((ImageView) item(flow, 0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
		View picture = item(flow, 1);
		VipCircleJoinTest.until(() -> ((ImageView) picture.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
		// The three labels are joined to compare them in one assertion.
		assertEquals("Ann 1 0", text(picture, R.id.tvPerson) + " " + text(picture, R.id.tvDate) + " " + text(picture, R.id.tvAddress));
		assertFalse(picture.findViewById(R.id.ivPlay).isShown());

		// scrolled to the end and let go: the next page
		ScrollView sv = (ScrollView) flow.getParent();
		release(sv);
		// The second page brings the remaining 5.
		VipCircleJoinTest.until(() -> placed(flow) == 25);
		// the end of the wall: an empty page keeps the items and adds no empty view
		release(sv);
		// A further page comes back empty: the load-more footer hides and the count stays at 25.
		VipCircleJoinTest.until(() -> hall.findViewById(R.id.more).getVisibility() == View.GONE);
		assertEquals(25, placed(flow));
		assertNull(flow.getEmptyView());
		// a page that fails (no server) adds no empty view beside the columns either
		String server = System.getProperty("branelor.server");
		// The socket is closed when the block ends, so the server URL points at a port where
		// nothing listens.
		try (ServerSocket gone = new ServerSocket(0)) {
			System.setProperty("branelor.server", "http://127.0.0.1:" + gone.getLocalPort() + "/index.php");
		}
		release(sv);
		VipCircleJoinTest.until(() -> flow.getEmptyView() != null);
		assertEquals(3, flow.getChildCount());
		assertFalse(flow.getEmptyView().isShown());
		// The working server URL is restored before the pinch checks load images again.
		System.setProperty("branelor.server", server);

		// spreading two fingers gives 2 columns, pinching 3; a wider picture keeps its corner
		int narrow = shownImage(flow).getWidth();
		// Spreading the fingers from 120 to 280 drops to 2 columns, so pictures get wider.
		pinch(sv, 120, 280);
		VipCircleJoinTest.until(() -> flow.getChildCount() == 2 && placed(flow) == 25
				&& shownImage(flow) != null && shownImage(flow).getWidth() > narrow);
		assertEquals(2, flow.getColumns());
		View image = shownImage(flow);
		Bitmap shot = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(shot));
		assertEquals(0xfffcfbf9, shot.getPixel(shot.getWidth() - 1, 0));
		// Pinching back from 280 to 120 returns to 3 columns with all 25 items placed.
		pinch(sv, 280, 120);
		VipCircleJoinTest.until(() -> flow.getChildCount() == 3 && placed(flow) == 25);

		// the refresh broadcast reloads from the first page
		share(26, 26, backEnd.store.byEmail("guest@example.com").id);
		hall.sendBroadcast(new Intent("refresh.marryingactivity.acton"));
		// A reload starts from page one again, so 20 items are placed, not 26.
		VipCircleJoinTest.until(() -> placed(flow) == 20 && item(flow, 0) != null && "Guest".equals(text(item(flow, 0), R.id.tvPerson)));
	}

	/** The item shown at a wall position. */
	static View item(FlowListLayout flow, int position) {
		// Scans every column for the container whose id is the position and returns its first
		// child, the item view; null if not placed.
		for (int i = 0; i < flow.getChildCount(); i++) {
			ViewGroup column = (ViewGroup) flow.getChildAt(i);
			for (int j = 0; j < column.getChildCount(); j++)
				if (column.getChildAt(j).getId() == position)
					return ((ViewGroup) column.getChildAt(j)).getChildAt(0);
		}
		return null;
	}

	/** The picture of the first item shown on the wall. */
	static View shownImage(FlowListLayout flow) {
		// The first position found among the 25 supplies the picture.
		for (int i = 0; i < 25; i++)
			if (item(flow, i) != null)
				return item(flow, i).findViewById(R.id.image);
		return null;
	}

	/** Long-presses the item and answers the dialog with the given button. */
	static void delete(FlowListLayout flow, int position, int button) throws Exception {
		// A long press opens the delete confirmation, whose title is checked before the button is
		// pressed.
		item(flow, position).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		AppStart.settle(10);
	}

	@Test
	public void aLongPressDeletesTheShareAfterConfirming() throws Exception {
		share(2, 2, bride);
		String guest = backEnd.store.byEmail("guest@example.com").id;
		share(3, 3, guest);
		Activity hall = hall(0);
		FlowListLayout flow = (FlowListLayout) hall.findViewById(R.id.flowListLayout);
		waitForPlaced(flow, 2);
		// newest first: the guest's share cannot be deleted by the bride (the server's msg)
		delete(flow, 0, AlertDialog.BUTTON_NEGATIVE);
		VipCircleJoinTest.waitForToast("只能删除自己的分享");
		// "取消" keeps it
		delete(flow, 1, AlertDialog.BUTTON_POSITIVE);
		AppStart.settle(300);
		assertEquals(2, backEnd.store.items.size());

		// the guest deletes theirs elsewhere; the bride deletes hers: the wall reloads empty
		synchronized (backEnd.store) {
			// Removing share 103 under the store lock leaves only the bride's share on the server.
			backEnd.store.items.remove(backEnd.store.item("103"));
		}
		// Position 1 is the bride's share; after it is deleted the wall reloads with nothing and
		// shows its empty view.
		delete(flow, 1, AlertDialog.BUTTON_NEGATIVE);
		VipCircleJoinTest.waitForToast("删除成功");
		assertEquals(0, backEnd.store.items.size());
		AppStart.waitFor(() -> flow.getEmptyView() != null && flow.getEmptyView().isShown(), 10);
		assertEquals(0, placed(flow));
	}

	/** Taps a choice of the post menu opened from the given view. */
	static void choose(View opener, int choice) {
		// The opener shows the post menu popup; after the chosen entry is tapped the popup must be
		// dismissed.
		opener.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View entry = popup.getContentView().findViewById(choice);
		assertTrue(entry.isShown());
		entry.performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void anEmptyHallShowsItsEmptyViewAndThePostMenuLeadsToThePostScreens() throws Exception {
		// Wedding 8 has no shares, so its wall is empty.
		Activity hall = hall(1);
		FlowListLayout flow = (FlowListLayout) hall.findViewById(R.id.flowListLayout);
		AppStart.waitFor(() -> flow.getEmptyView() != null && flow.getEmptyView().isShown(), 10);
		assertEquals(0, placed(flow));
		View post = hall.findViewById(R.id.btnRightPost);
		View empty = hall.findViewById(R.id.emptyText);

		// Cancel closes the menu without starting any screen.
		choose(empty, R.id.tv_show_dialog_cancel);
		assertNull(shadowOf(hall).getNextStartedActivity());
		// a picture from the gallery
		choose(post, R.id.tv_show_dialog_picture);
		Intent pick = shadowOf(hall).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/5");
		// A picked gallery image leads to the picture screen with that URI, wedding 8's id in both
		// extras, and isFromPhoto set.
		shadowOf(hall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		Intent next = shadowOf(hall).getNextStartedActivity();
		assertEquals(SharedPictureActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(picture, next.getData());
		assertEquals("8", next.getStringExtra("weddingId"));
		assertEquals("8", next.getStringExtra("uuid"));
		assertTrue(next.getBooleanExtra("isFromPhoto", false));
		// a photo from the camera, then a cancelled one
		choose(empty, R.id.tv_show_dialog_camera);
		Intent camera = shadowOf(hall).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera shot without data hands the picture screen the camera's output URI instead.
		shadowOf(hall).receiveResult(camera, Activity.RESULT_OK, null);
		next = shadowOf(hall).getNextStartedActivity();
		assertEquals(SharedPictureActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), next.getData());
		choose(post, R.id.tv_show_dialog_camera);
		// A cancelled camera shot only shows the cancel toast and starts nothing.
		shadowOf(hall).receiveResult(shadowOf(hall).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(hall.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(hall).getNextStartedActivity());
		// a video
		choose(post, R.id.tv_show_dialog_image);
		next = shadowOf(hall).getNextStartedActivity();
		assertEquals(RecordingVideoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8", next.getStringExtra("weddingId"));
		assertEquals("8", next.getStringExtra("uuid"));
	}
}
