/*
 * Checks an item's detail screen in the wedding hall: its comments, likes and media, and the
 * sharing of picture items. setUp writes an account joined to wedding 7 into a fresh folder,
 * starts the BackEnd on it and keeps the bride's id as me. Each test first posts items and
 * comments straight to the server through post() and item(). It then opens the hall with
 * HallPostTest.openHall and taps an item through openItem. Results are read both from the screen's
 * views and from backEnd.store.
 */
package com.branelor.client.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.shared.PreviewPictureActivity;
import com.branelor.client.activity.shared.ReplayActivity;
import com.branelor.server.BackEnd;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Wedding hall: an item's detail (comments, a comment with emoji, likes, its media) and
 * sharing a picture item. Items and comments are posted to the back end as the app posts them.
 */
@RunWith(RobolectricTestRunner.class)
public class HallItemTest {

	/**
	 * Started anew by each test and stopped in tearDown; tests read its store to see exactly what
	 * the app sent.
	 */
	private BackEnd backEnd;
	/**
	 * The bride's account id, used as senderId so that every item shows the name Ann, which
	 * openItem searches the wall for.
	 */
	private String me;

	@Before
	public void setUp() throws Exception {
		// A new temporary folder per test keeps one test's items, comments and likes out of the
		// next.
		File data = Files.createTempDirectory("branelor").toFile();
		// The weddings=7 entry links the account to wedding 7, the only wedding the hall can open.
		HallPostTest.write(new File(data, "accounts.properties"), "bride@example.com.password=secret\nbride@example.com.name=Ann\nbride@example.com.weddings=7\n");
		// Wedding 7's uuid u7 names the folder that media files live in, which is why pictures are
		// written under u7/.
		HallPostTest.write(new File(data, "weddings.properties"), "7.name=Tom & Ann\n7.date=2015-05-01 12:00:00\n7.location=Shanghai\n7.uuid=u7\n7.code=W777\n");
		// BackEnd.start reads the two property files, so they must be written before this call.
		backEnd = BackEnd.start(data);
		me = backEnd.store.byEmail("bride@example.com").id;
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	/** A POST to index.php in the app's body format. */
	private void post(String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("branelor.server")).openConnection();
		// Enabling output makes HttpURLConnection send the request as a POST with the body below.
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// Reading the reply is what completes the request. Any reply without "result":"1" fails
		// the test at this call rather than later on the screen.
		assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"result\":\"1\""));
	}

	private void item(String type, String file, String title) throws Exception {
		// The tests pass type "0" with a picture file and "1" with a video file. mediaFile is only
		// the name inside the wedding's folder, and the date is fixed.
		post("tag=addShareItem&weddingId=7&senderId=" + me + "&type=" + type + "&title=" + title + "&mediaFile=" + file + "&date=2015-05-02 10:00:00");
	}

	/** Taps the wall's item n (newest first) once the wall shows all items. */
	private Activity openItem(Activity hall, int n) throws Exception {
		// Counting the store's items means the wait ends only once every posted item is on the
		// wall.
		int count = backEnd.store.items.size();
		AppStart.waitFor(() -> HallPostTest.wall(hall, "Ann").size() == count, 5);
		// The matches are text views inside an item, so the loop below climbs parents until it
		// reaches the view that carries the tap listener.
		View v = HallPostTest.wall(hall, "Ann").get(n);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		return AppStart.next(hall, 2);
	}

	private static ListView list(Activity replay) {
		// The pull-to-refresh widget wraps the real ListView; adapter counts and rows are read
		// from the inner list.
		return (ListView) ((PullToRefreshListView) replay.findViewById(R.id.lvReplayRecord)).getRefreshableView();
	}

	/** Drags the comment list down from its top and lets go. */
	private static void pull(Activity replay) {
		View v = replay.findViewById(R.id.lvReplayRecord);
		long t = SystemClock.uptimeMillis();
		// With 50 ms between events, this is a drag from y=10 to y=300, 290 pixels downward.
		float[] ys = {10, 60, 200, 300};
		for (int i = 0; i < ys.length; i++) {
			// Index 0 presses, the last index lifts and the ones between move, so the four points
			// make one drag.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0);
			v.dispatchTouchEvent(e);
			// Events from obtain are pooled, and each is handed back once dispatched.
			e.recycle();
		}
	}

	@Test
	public void pictureItemCommentsLikesAndFullScreen() throws Exception {
		// Orientation 1 leaves the picture upright, so it must show at exactly 200 x 100.
		HallPostTest.jpeg(new File(backEnd.root, "u7/p.jpg"), 200, 100, 1);
		// The title carries an emoji token so that tvContent can be checked for its image span.
		item("0", "p.jpg", "hello emoji_002");
		String id = backEnd.store.items.get(0).id;
		// 25 comments so that one page of 20 leaves 5 behind: header plus 20 gives 21 rows, and a
		// pull brings it to 26.
		for (int i = 0; i < 25; i++)
			post("tag=addShareItemComment&shareItemId=" + id + "&senderId=" + me + "&text=c" + i + "&date=2015-05-03 10:00:00");
		Activity replay = openItem(HallPostTest.openHall(), 0);
		ListView comments = list(replay);
		// the header (the item's picture and likes) and the first 20 comments
		AppStart.waitFor(() -> comments.getAdapter().getCount() == 21, 5);
		AppStart.waitFor(() -> HallPostTest.shows((ImageView) replay.findViewById(R.id.ivContent), 200, 100), 5);
		assertEquals("Ann", ((TextView) replay.findViewById(R.id.tvReleaseId)).getText().toString());
		HallPostTest.assertEmoji(((TextView) replay.findViewById(R.id.tvContent)).getText(), 2);
		// pulling loads the rest
		pull(replay);
		AppStart.waitFor(() -> comments.getAdapter().getCount() == 26, 5);

		// an empty comment is refused without a request
		replay.findViewById(R.id.btnSend).performClick();
		assertEquals("亲,说点什么吧", ShadowToast.getTextOfLatestToast());
		// After a short wait, the unchanged count of 25 shows that no comment request went out.
		AppStart.settle(300);
		assertEquals(25, backEnd.store.comments.size());
		// a comment with an emoji and the form's own signs is posted and shows in the list as typed
		EditText box = HallPostTest.emoji(replay, R.id.etSendContent, 5);
		// Inserting at 0 puts the text before the emoji token. &, =, % and + are the body's own
		// separators, so the stored text matches only if the app escapes them.
		box.getText().insert(0, "Congrats, Tom & Ann = 100% +1 ");
		replay.findViewById(R.id.btnSend).performClick();
		AppStart.waitFor(() -> comments.getAdapter().getCount() == 27, 5);
		// New comments are appended to the store, so the 26th comment sits at index 25.
		assertEquals("Congrats, Tom & Ann = 100% +1 emoji_005", backEnd.store.comments.get(25).text);
		assertEquals(0, box.length());
		// newest on top
		View row = comments.getAdapter().getView(1, null, comments);
		CharSequence text = ((TextView) row.findViewById(R.id.tvReplayContent)).getText();
		assertEquals("Congrats, Tom & Ann = 100% +1 emoji_005", text.toString());
		HallPostTest.assertEmoji(text, 5);

		// a like counts once; a second one is refused with the server's message
		TextView likes = (TextView) replay.findViewById(R.id.tvDate);
		likes.performClick();
		// The like count is shown in the tvDate view.
		AppStart.waitFor(() -> "1".equals(likes.getText().toString()), 5);
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		likes.performClick();
		AppStart.waitFor(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 5);
		assertEquals("1", likes.getText().toString());
		// The store holding a single like proves the second tap added nothing.
		assertEquals(1, backEnd.store.items.get(0).likes.size());

		// the picture opens full screen
		replay.findViewById(R.id.ivContent).performClick();
		Intent big = shadowOf(replay).getNextStartedActivity();
		assertEquals(PreviewPictureActivity.class.getName(), big.getComponent().getClassName());
		// The captured intent is started by hand, because Robolectric only records it.
		Activity preview = AppStart.start(big);
		AppStart.waitFor(() -> HallPostTest.shows((ImageView) preview.findViewById(R.id.ivBigger), 200, 100), 5);
	}

	@Test
	public void pictureItemIsSharedAndVideoItemIsNot() throws Exception {
		// The video file holds plain text; only its path matters to the play intent checked below.
		HallPostTest.jpeg(new File(backEnd.root, "u7/p.jpg"), 200, 100, 1);
		item("0", "p.jpg", "hello");
		HallPostTest.write(new File(backEnd.root, "u7/v.mp4"), "video");
		item("1", "v.mp4", "clip");
		Activity hall = HallPostTest.openHall();
		// Newest first, so index 1 is the picture item and index 0 the video.
		Activity replay = openItem(hall, 1);
		AppStart.waitFor(() -> HallPostTest.shows((ImageView) replay.findViewById(R.id.ivContent), 200, 100), 5);
		replay.findViewById(R.id.btnRightPost).performClick();
		Intent chooser = shadowOf(replay).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share is checked to go out as image/png even though the stored file is a JPEG.
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Reading one byte shows that the shared URI resolves to readable content.
		assertTrue(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream).read() >= 0);

		// a video item: the tap plays it, the share button does nothing
		Activity video = openItem(hall, 0);
		video.findViewById(R.id.btnRightPost).performClick();
		assertNull(shadowOf(video).getNextStartedActivity());
		video.findViewById(R.id.ivContent).performClick();
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		// The play address points into the server's files path, under the wedding's folder.
		assertTrue(play.getData().toString().endsWith("/files/u7/v.mp4"));
		// Starting the player must leave the detail screen open.
		assertFalse(video.isFinishing());
		assertTrue(video instanceof ReplayActivity);
	}
}
