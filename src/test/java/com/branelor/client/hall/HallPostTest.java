/*
 * Checks posting to the wedding hall: a picture from the camera or the gallery, and a recorded
 * video. It also holds static helpers that HallItemTest reuses, for writing files, making JPEGs,
 * matching bitmaps, opening the hall, choosing menu items, finding wall items and checking emoji.
 * Each test has setUp start a BackEnd with one account joined to wedding 7. It opens the hall
 * through the UI with openHall, picks from the post popup with choose, and answers the camera,
 * gallery and recorder intents through Robolectric shadows. The outcome is checked in
 * backEnd.store and in the files under backEnd.root.
 */
package com.branelor.client.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.shared.PreviewPictureActivity;
import com.branelor.client.activity.shared.SharedVideoActivity;
import com.branelor.client.ui.TouchImageView;
import com.branelor.client.util.EmojiResources;
import com.branelor.client.util.StorageUtil;
import com.branelor.server.BackEnd;
import com.branelor.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Wedding hall: post a picture from the camera or the gallery, record and post a video.
 * Each test starts the app, signs in with an account that joined wedding 7 and opens its hall.
 */
@RunWith(RobolectricTestRunner.class)
public class HallPostTest {

	/**
	 * Created in setUp and stopped in tearDown; its store and root folder show what the app
	 * uploaded.
	 */
	BackEnd backEnd;

	/** The device's media store: answers the _data column (the file path) of a picked image. */
	public static class MediaStandIn extends ContentProvider {
		static String path;
		/** the last cursor it answered */
		static Cursor cursor;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
			// A single column, _data, which is where the app looks for the picked file's path.
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {path});
			return cursor = c;
		}

		public String getType(Uri uri) {
			// Every uri reports image/jpeg.
			return "image/jpeg";
		}

		/**
		 * Writes change nothing here: insert answers null, and delete and update report 0 rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String sel, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String sel, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		File data = Files.createTempDirectory("branelor").toFile();
		write(new File(data, "accounts.properties"), "bride@example.com.password=secret\nbride@example.com.name=Ann\nbride@example.com.weddings=7\n");
		write(new File(data, "weddings.properties"), "7.name=Tom & Ann\n7.date=2015-05-01 12:00:00\n7.location=Shanghai\n7.uuid=u7\n7.code=W777\n");
		backEnd = BackEnd.start(data);
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	static void write(File f, String text) throws Exception {
		// Creating parent folders lets helpers write into folders such as u7/ or DCIM/ that do not
		// exist yet.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** A real JPEG of w x h with the given EXIF orientation. */
	static void jpeg(File f, int w, int h, int orientation) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A solid red fill, so the compressed file always decodes to a picture of the same size.
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The EXIF orientation is written after compressing, so the pixels stay w x h. A 200 x 100
		// file tagged ROTATE_90 can then only show as 100 x 200 if the app rotates it.
		ExifInterface exif = new ExifInterface(f.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
	}

	/** Whether the view shows a w x h bitmap (the picture, not a placeholder). */
	static boolean shows(ImageView v, int w, int h) {
		Drawable d = v.getDrawable();
		// An exact size match rejects placeholders and scaled copies, so the callers' waits keep
		// going until the real decoded picture is set.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == w
				&& ((BitmapDrawable) d).getBitmap().getHeight() == h;
	}

	/** From the start: sign in, pick the joined wedding in the left menu, enter its hall. */
	static Activity openHall() throws Exception {
		Activity main = AppStart.signIn("bride@example.com", "secret");
		final ListView weddings = (ListView) main.findViewById(R.id.lvMarryRecord);
		// The weddings list fills in after sign-in, so it is polled until it has at least one row.
		AppStart.waitFor(() -> weddings.getAdapter() != null && weddings.getAdapter().getCount() > 0, 10);
		// Row 0 is wedding 7, the only wedding this account joined.
		weddings.performItemClick(weddings.getChildAt(0), 0, 0);
		AppStart.settle(10);
		main.findViewById(R.id.llTakePartIn).performClick();
		return AppStart.next(main, 5);
	}

	/** The hall's post menu, then the popup's item. */
	static void choose(Activity hall, int item) throws Exception {
		hall.findViewById(R.id.btnRightPost).performClick();
		AppStart.settle(10);
		// The popup is not part of the activity's views, so it is taken from the application
		// shadow as the latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View choice = popup.getContentView().findViewById(item);
		// Checking visibility catches a menu item the popup hides.
		assertEquals(View.VISIBLE, choice.getVisibility());
		choice.performClick();
	}

	/** The wall's item views showing text. */
	static ArrayList<View> wall(Activity hall, String text) {
		ArrayList<View> found = new ArrayList<View>();
		((ViewGroup) hall.findViewById(R.id.flowListLayout)).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	/** Opens the emoji grid of a compose screen and taps emoji n; returns the text box. */
	static EditText emoji(Activity screen, int box, int n) {
		screen.findViewById(R.id.btnFace).performClick();
		GridView grid = (GridView) screen.findViewById(R.id.mGridView);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// The grid always offers 36 emoji.
		assertEquals(36, grid.getAdapter().getCount());
		// A null view is enough, because the tap is decided by position n.
		grid.performItemClick(null, n, n);
		return (EditText) screen.findViewById(box);
	}

	/** The text's "emoji_00n" is drawn as an ImageSpan of drawable emoji_00n (pinned by public.xml). */
	static void assertEmoji(CharSequence text, int n) {
		// Only for n from 0 to 9 does this give the app's three-digit names; for example, n = 3
		// gives emoji_003.
		String name = "emoji_00" + n;
		int at = text.toString().indexOf(name);
		assertTrue(text.toString(), at >= 0);
		// Exactly one ImageSpan must cover the token, so the token is drawn as a picture and not
		// as plain text.
		assertEquals(1, ((android.text.Spanned) text).getSpans(at, at + name.length(), ImageSpan.class).length);
		// The emoji resource ids must run on from emoji_000, so that entry n of the app's table is
		// emoji_000 + n.
		assertEquals(R.drawable.emoji_000 + n, EmojiResources.getEmojiResourceIds()[n].intValue());
	}

	@Test
	public void postPictureFromCameraAndGallery() throws Exception {
		String me = backEnd.store.byEmail("bride@example.com").id;
		Activity hall = openHall();
		choose(hall, R.id.tv_show_dialog_camera);
		// the camera writes a photo taken sideways where it was asked to, and answers OK
		ShadowActivity.IntentForResult camera = shadowOf(hall).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 200 x 100 picture tagged as rotated 90 degrees, written at the path the app passed in
		// EXTRA_OUTPUT.
		jpeg(new File(out.getPath()), 200, 100, ExifInterface.ORIENTATION_ROTATE_90);
		// The result carries no data, so the app has to find the photo at the path it asked for.
		shadowOf(hall).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Activity post = AppStart.next(hall, 2);
		ImageView photo = (ImageView) post.findViewById(R.id.ivPhoto);
		// 100 x 200 proves the app applied the EXIF rotation before showing the photo.
		AppStart.waitFor(() -> shows(photo, 100, 200), 5);

		// Emoji 3 is tapped first, and "hi " is then put in front of it, giving "hi emoji_003".
		EditText mind = emoji(post, R.id.etMind, 3);
		mind.getText().insert(0, "hi ");
		assertEmoji(mind.getText(), 3);

		// a tap on the picture previews it zoomable; a tap there closes it
		photo.performClick();
		Intent big = shadowOf(post).getNextStartedActivity();
		assertEquals(PreviewPictureActivity.class.getName(), big.getComponent().getClassName());
		Activity preview = AppStart.start(big);
		TouchImageView zoom = (TouchImageView) preview.findViewById(R.id.ivBigger);
		AppStart.waitFor(() -> shows(zoom, 100, 200), 5);
		zoom.performClick();
		assertTrue(preview.isFinishing());

		// no wedding folder on the SFTP server: the upload fails, nothing is posted, the screen stays
		File folder = new File(backEnd.root, "u7");
		// File.delete removes only an empty folder, so this depends on nothing having been written
		// into u7 yet.
		folder.delete();
		post.findViewById(R.id.btnSend).performClick();
		AppStart.waitFor(() -> "网络不稳定，晚点再试试！".equals(ShadowToast.getTextOfLatestToast()), 10);
		// A failed send must leave the store empty and keep the compose screen open for a retry.
		assertEquals(0, backEnd.store.items.size());
		assertFalse(post.isFinishing());

		// With the folder back, the same screen sends again without being reopened.
		folder.mkdirs();
		post.findViewById(R.id.btnSend).performClick();
		AppStart.waitFor(() -> post.isFinishing(), 10);
		assertEquals(post.getString(R.string.sendsucceeded), ShadowToast.getTextOfLatestToast());
		Store.Item item = backEnd.store.items.get(0);
		assertEquals("0", item.type);
		assertEquals("hi emoji_003", item.title);
		assertEquals(me, item.senderId);
		// uploaded into the wedding's folder, turned upright by its EXIF
		File sent = new File(backEnd.root, item.mediaFile);
		// mediaFile is relative to the server root and starts with the wedding's uuid folder.
		assertEquals("u7/" + sent.getName(), item.mediaFile);
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the size is read, without decoding pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sent.getPath(), o);
		// The uploaded file is 100 x 200, so the pixels themselves were turned, not just the tag.
		assertEquals(100, o.outWidth);
		assertEquals(200, o.outHeight);

		// the gallery hands back a media store item; the picture is sent as it is
		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/IMG_1.jpg");
		jpeg(picked, 120, 80, ExifInterface.ORIENTATION_NORMAL);
		// path is set before the provider is registered under the authority "media", which the
		// content URI below uses.
		MediaStandIn.path = picked.getPath();
		Robolectric.setupContentProvider(MediaStandIn.class, "media");
		choose(hall, R.id.tv_show_dialog_picture);
		ShadowActivity.IntentForResult gallery = shadowOf(hall).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(hall).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Activity post2 = AppStart.next(hall, 2);
		// The app must close the cursor it got from the media store.
		assertTrue(MediaStandIn.cursor.isClosed());
		post2.findViewById(R.id.btnSend).performClick();
		AppStart.waitFor(() -> post2.isFinishing(), 10);
		assertEquals("u7/IMG_1.jpg", backEnd.store.items.get(1).mediaFile);
		// Equal lengths show an upright gallery picture is uploaded byte for byte, not re-encoded.
		assertTrue(new File(backEnd.root, "u7/IMG_1.jpg").length() == picked.length());

		// the hall reloads on the broadcast and shows both
		AppStart.waitFor(() -> wall(hall, "Ann").size() == 2, 5);
	}

	/** Taps the recording screen; after a stop, writes the file the recorder would have written. */
	static Activity stopRecording(Activity rec, boolean tap) throws Exception {
		// When the countdown has already stopped the recording, no tap is needed.
		if (tap)
			rec.findViewById(R.id.ll).performClick();
		// Peeking leaves the intent queued, so AppStart.next can still start it afterwards.
		Intent next = shadowOf(rec).peekNextStartedActivity();
		assertEquals(SharedVideoActivity.class.getName(), next.getComponent().getClassName());
		String path = next.getStringExtra("path");
		// The file holds text only. Registering a 60 x 80 frame for that path with
		// ShadowMediaMetadataRetriever gives the share screen a thumbnail to extract.
		write(new File(path), "not really an mp4");
		Bitmap frame = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		ShadowMediaMetadataRetriever.addFrame(path, new HashMap<String, String>(), 1, frame);
		return AppStart.next(rec, 1);
	}

	static void idle(int seconds) {
		// Advancing the main looper's clock runs every timer due within that time, which drives
		// the recording countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void recordAndPostVideo() throws Exception {
		Activity hall = openHall();
		choose(hall, R.id.tv_show_dialog_image);
		Activity rec = AppStart.next(hall, 2);
		TextView timer = (TextView) rec.findViewById(R.id.tvTimer);
		// The first tap starts recording; the second, in stopRecording, stops it.
		rec.findViewById(R.id.ll).performClick();
		idle(5);
		// The limit is 30 seconds; after 5 have passed, 30 - 5 = 25 remain.
		assertEquals("还可以拍摄25秒", timer.getText().toString());
		// the second tap stops it into the app folder and opens the share screen, once
		Activity video = stopRecording(rec, true);
		String path = video.getIntent().getStringExtra("path");
		assertTrue(path, path.startsWith(new File(Environment.getExternalStorageDirectory(), "speedstar").getPath()));
		assertTrue(rec.isFinishing());
		// Letting the full limit pass after a manual stop must not open a second share screen.
		idle(30);
		assertNull(shadowOf(rec).getNextStartedActivity());

		// its thumbnail, kept in the bitmap cache; a tap plays it
		AppStart.waitFor(() -> video.findViewById(R.id.ivVideo).getVisibility() == View.VISIBLE, 5);
		assertTrue(((ImageView) video.findViewById(R.id.ivPhoto)).getDrawable() != null);
		String name = new File(path).getName();
		// The thumbnail is cached as a PNG with the video's base name, so x.mp4 is kept as x.png.
		assertTrue(new File(StorageUtil.getBranelorDir(), name.replace(".mp4", ".png")).isFile());
		video.findViewById(R.id.ivPhoto).performClick();
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		// The play intent's data is the bare file path, not a content URI.
		assertEquals(path, play.getData().toString());

		// sent without a text: the code's placeholder title
		video.findViewById(R.id.btnSend).performClick();
		AppStart.waitFor(() -> video.isFinishing(), 10);
		Store.Item item = backEnd.store.items.get(0);
		assertEquals("1", item.type);
		// The title stored when the text box is left empty.
		assertEquals("这家伙狠懒，什么都没留下", item.title);
		assertEquals("u7/" + name, item.mediaFile);
		assertTrue(new File(backEnd.root, "u7/" + name).isFile());
	}

	@Test
	public void recordingEndsAtThirtySecondsOnceAndHomeAbandonsIt() throws Exception {
		Activity hall = openHall();
		choose(hall, R.id.tv_show_dialog_image);
		Activity rec = AppStart.next(hall, 2);
		rec.findViewById(R.id.ll).performClick();
		// Home: the recording is dropped and nothing opens, also when the countdown ends
		rec.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// 31 seconds passes the 30-second limit, so this also shows that the countdown does not
		// revive a dropped recording.
		idle(31);
		assertTrue(rec.isFinishing());
		assertNull(shadowOf(rec).getNextStartedActivity());

		choose(hall, R.id.tv_show_dialog_image);
		Activity rec2 = AppStart.next(hall, 2);
		rec2.findViewById(R.id.ll).performClick();
		idle(31);
		// The countdown itself stops the recording at the limit and shows its final text.
		assertEquals("拍摄完成!", ((TextView) rec2.findViewById(R.id.tvTimer)).getText().toString());
		// No tap, because the countdown already stopped the recording.
		Activity video = stopRecording(rec2, false);
		assertTrue(video instanceof SharedVideoActivity);
		// Only one share screen is started after the countdown ends.
		assertNull(shadowOf(rec2).getNextStartedActivity());
	}
}
