/*
 * Drives the AR tab of the signed-in main screen through Robolectric against a back end served
 * from a temporary folder. It covers the album list, adding by invite code, downloading into the
 * app's folder, opening the viewer, deleting and clearing. setUp writes accounts, orders and
 * per-album sftp trees for A1 and A2 (A3 has an order but no files), wipes leftover albums, starts
 * the back end and shows the AR tab; tearDown stops it and wipes again, so records and album
 * folders never carry over between tests. The helpers all read main and list, which restart
 * replaces, and they wait through AppStart's polling because adds and downloads answer
 * asynchronously.
 */
package com.branelor.client.arcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.arcards.AddARActivity;
import com.branelor.client.activity.right.AdvertisementActivity;
import com.branelor.client.arwindow.ARRecordManager;
import com.branelor.client.arwindow.BraneLorCard;
import com.branelor.client.arwindow.CustomGridViewAdapter;
import com.branelor.client.arwindow.DatabaseHelper;
import com.branelor.client.util.AppPaths;
import com.branelor.server.BackEnd;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The AR tab from the app's start with a signed-in user: album list, add by invite code,
 * download, open, delete, clear all (settings), advert; against the back end replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the header and three rows on screen
public class ArAlbumsTest {

	/**
	 * Started over data in setUp and stopped in tearDown; its http base is the prefix of every
	 * album's wedding id.
	 */
	private BackEnd backEnd;
	/**
	 * Root the back end serves: properties files at the top, album files under sftp/, and textures
	 * that fr.dat names as ../.res/ under sftp/.res.
	 */
	private File data;
	/**
	 * The current main screen and its AR list; showArTab reassigns both, so after restart any
	 * reference taken earlier points at a discarded screen.
	 */
	private Activity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("branelor").toFile();
		write("accounts.properties", "bride@example.com.password=secret\n");
		// A1 is a full order, A2 is marked trial, and A3 has no files under sftp/, which the
		// download tests use for the missing fr.dat case.
		write("orders.properties", "A1.code=AR111\nA1.title=Tom & Ann\nA1.date=2015-05-01 12:00:00\n"
				+ "A2.code=AR222\nA2.title=Li & Wang\nA2.date=2015-06-01 10:00:00\nA2.trial=true\n"
				+ "A3.code=AR333\nA3.title=Empty\nA3.date=2015-07-01 10:00:00\n");
		// Each album's fr.dat names a video, its own texture, one shared texture and one per-album
		// texture in .res, so clearing can tell shared from private resources.
		for (String o : new String[] {"A1", "A2"}) {
			// fr.dat, tn.dat, Scene.xml as notes D §6 give them; a video, an own and a shared texture
			write("sftp/" + o + "/fr.dat", "Videos={\nFile=v.mp4,Player=0\n}\nTextures={\nFile=" + o
					+ ".png,Id=10\nFile=../.res/shared.png,Id=2001\nFile=../.res/" + o + "r.png,Id=2002\n}\n");
			write("sftp/" + o + "/tn.dat", "Name=" + o + "\n");
			write("sftp/" + o + "/Scene.xml", "<Scenes><Scene ID=\"0\" Name=\"" + o + "\"><SO ID=\"0\" Name=\"Models\""
					+ " Visible=\"true\" Display=\"Image\"><Texture ID=\"10\" Ratio=\"1\" Type=\"png\" Nature=\"Image\"/>"
					+ "<Status PosX=\"0\" PosY=\"0\" PosZ=\"0\" ScaleX=\"1\" ScaleY=\"1\" ScaleZ=\"1\" RotationX=\"0\""
					+ " RotationY=\"0\" RotationZ=\"0\"/></SO></Scene></Scenes>");
			write("sftp/" + o + "/BraneLor.xml", "<QCARConfig><Tracking><ImageTarget name=\"" + o + "\"/></Tracking></QCARConfig>");
			write("sftp/" + o + "/BraneLor.dat", "dat");
			write("sftp/" + o + "/v.mp4", "video");
			// Every image is 3 by 2 pixels, which the preview check later recognises by its width
			// of 3.
			png("sftp/" + o + "/" + o + ".png");
			png("sftp/" + o + "/gridPreview.png");
			png("sftp/.res/" + o + "r.png");
		}
		// The one texture both albums' fr.dat name.
		png("sftp/.res/shared.png");
		// Wiped before the back end starts, so the first list is empty even if an earlier run
		// stopped before tearDown.
		noAlbums();
		backEnd = BackEnd.start(data);
		showArTab(AppStart.signIn("bride@example.com", "secret"));
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
		noAlbums();
	}

	/** A device without albums: the records database and the album folders outlive a test. */
	private void noAlbums() throws Exception {
		ARRecordManager.clearInstance();
		// The ARRecordManager singleton is dropped first so the next test builds it again; then
		// every row of record_id goes, whatever account owns it.
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("record_id", null, null);
		// new File drops the trailing separator, so this is the folder holding the app path; it is
		// removed with all contents, deepest entries first through the reverse sort, because
		// File.delete only removes empty folders.
		File apps = appDir("").getParentFile();
		if (apps.exists())
			Files.walk(apps.toPath()).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
	}

	private void write(String name, String text) throws Exception {
		File f = new File(data, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private void png(String name) throws Exception {
		File f = new File(data, name);
		f.getParentFile().mkdirs();
		// A blank RGB image, enough for the app to decode it as a real PNG.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", f);
	}

	private CustomGridViewAdapter rows() {
		// The list carries a header, so getAdapter returns the header wrapper; album rows come
		// from the wrapped adapter, where index 0 is the first album while list position 0 is the
		// header.
		return (CustomGridViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private View row(int position) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the list out
		// Positions count the header as 0, so album n is at position n; the child index subtracts
		// the first visible position, and the result is null if that position is not laid out.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The header's add button > AddARActivity, with code typed in. */
	private Activity addScreen(String code) throws Exception {
		main.findViewById(R.id.btnAddAR).performClick();
		Activity add = AppStart.next(main, 5);
		assertTrue(add instanceof AddARActivity);
		((EditText) add.findViewById(R.id.etCode)).setText(code);
		return add;
	}

	/** Adds the album of code with the button (完成 full, 试用 trial) and waits for the answer. */
	private Activity add(String code, int button) throws Exception {
		Activity add = addScreen(code);
		// Reset first so the wait below ends on the toast this click produces, not on one left
		// from an earlier add.
		ShadowToast.reset();
		add.findViewById(button).performClick();
		AppStart.waitFor(() -> toast() != null, 10);
		return add;
	}

	private void tap(int position) throws Exception {
		// Goes through performItemClick with the laid-out child and its id, the same route a
		// finger tap takes to the list's item click listener.
		list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
	}

	/** Taps the row and confirms the download. */
	private void startDownload(int position) throws Exception {
		// Reset so the dialog read next is the one this tap raised; the title check fails if the
		// tap opened the album instead.
		ShadowAlertDialog.reset();
		tap(position);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定下载该AR记录？", shadowOf(confirm).getTitle().toString());
		// Reset before confirming so download waits for the download's own answer.
		ShadowToast.reset();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Downloads the row's album and waits for the answer's toast. */
	private void download(int position) throws Exception {
		startDownload(position);
		AppStart.waitFor(() -> toast() != null, 10);
	}

	private File appDir(String name) {
		// The folder name is appended directly to the app path, e.g. appDir("A1"), or
		// appDir("t_A2") for a trial album.
		return new File(AppPaths.getAppPath(RuntimeEnvironment.getApplication()) + name);
	}

	/** The main screen again from the launcher (the user is stored): the AR tab is built anew. */
	private void restart() throws Exception {
		showArTab(AppStart.launch());
	}

	private void showArTab(Activity screen) throws Exception {
		main = screen;
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
		list = (ListView) main.findViewById(R.id.gvStoredARRecord);
		AppStart.settle(10);
	}

	@Test
	public void listShowsOwnRecordsOnceWithTitlePreviewAndState() throws Exception {
		assertEquals(0, rows().getCount());
		add("AR111", R.id.btnFinish);
		add("AR222", R.id.btnTrialFinish);
		// another account's record in the same database is not listed
		DatabaseHelper.getInstance(main).addRecord("A9", "X", "Other", "2015-01-01 00:00:00", 0, "w9", "u9", "other-user");
		// Restart so the rows come from a fresh read of the database, not from the adapter the
		// adds updated.
		restart();
		assertEquals(2, rows().getCount());
		// Position 1 is the first album because the header takes position 0.
		View r = row(1);
		assertEquals("Tom & Ann", ((TextView) r.findViewById(R.id.griditem_idText)).getText().toString());
		assertEquals("Li & Wang", ((TextView) row(2).findViewById(R.id.griditem_idText)).getText().toString());
		// Visible here because nothing is downloaded yet; after a download the same view is GONE.
		assertEquals(View.VISIBLE, r.findViewById(R.id.tvDownloadOk).getVisibility());
		ImageView preview = (ImageView) r.findViewById(R.id.griditem_idImage);
		// The preview arrives asynchronously from the album's gridPreview.png; a bitmap width of 3
		// shows it is that file.
		AppStart.waitFor(() -> {
			Drawable d = preview.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 3;
		}, 10);
	}

	@Test
	public void addByInviteCode() throws Exception {
		// An empty code is refused with a toast and the progress bar stays invisible.
		Activity add = addScreen("");
		add.findViewById(R.id.btnFinish).performClick();
		assertEquals("请输入邀请码", toast());
		assertEquals(View.INVISIBLE, add.findViewById(R.id.pbLoadSceneResource).getVisibility());
		// The how-to link keeps the screen open; back and cancel each finish it.
		add.findViewById(R.id.tvHowGetCode).performClick();
		assertFalse(add.isFinishing());
		add.findViewById(R.id.btnLeftBack).performClick();
		assertTrue(add.isFinishing());
		add = addScreen("x");
		add.findViewById(R.id.btnCalcel).performClick();
		assertTrue(add.isFinishing());

		// An unknown code fails and leaves the screen open for another try, while a valid code
		// finishes it.
		assertFalse(add("NOPE", R.id.btnFinish).isFinishing());
		assertEquals("添加失败", toast());
		assertTrue(add("AR111", R.id.btnFinish).isFinishing());
		assertEquals("添加成功", toast());
		add("AR222", R.id.btnTrialFinish);
		// AR111 again, now with the trial button, adds no row: the count stays 2 and the first row
		// keeps its full state.
		add("AR111", R.id.btnTrialFinish);
		assertEquals(2, rows().getCount());
		assertEquals("Tom & Ann", rows().getItemName(0));
		assertFalse(rows().getItemIsTrial(0));
		assertTrue(rows().getItemIsTrial(1));
		// A row's wedding id is the back end base, then files/, then the order id.
		assertEquals(backEnd.http.base() + "files/A1/", rows().getItemWeddingId(0));
	}

	@Test
	public void downloadAlbumThenOpenIt() throws Exception {
		add("AR111", R.id.btnFinish);
		add("AR222", R.id.btnTrialFinish);
		tap(1);
		// Cancelling the confirmation downloads nothing, so no A1 folder appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(appDir("A1").exists());

		tap(1);
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
		// Tapping another row while a download runs shows the in-progress toast and opens no
		// dialog.
		tap(2);
		assertEquals("下载进行中", toast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AppStart.waitFor(() -> "下载成功".equals(toast()), 10);
		// Every file fr.dat lists for the album lands in its folder, and Scene.xml arrives byte
		// for byte.
		for (String f : new String[] {"fr.dat", "tn.dat", "Scene.xml", "BraneLor.xml", "BraneLor.dat", "v.mp4", "A1.png"})
			assertTrue(f, new File(appDir("A1"), f).isFile());
		assertEquals(new String(Files.readAllBytes(new File(data, "sftp/A1/Scene.xml").toPath()), "UTF-8"),
				new String(Files.readAllBytes(new File(appDir("A1"), "Scene.xml").toPath()), "UTF-8"));
		// Files fr.dat names through ../.res/ go to the res folder, not into the album's folder.
		assertTrue(new File(appDir("res"), "shared.png").isFile() && new File(appDir("res"), "A1r.png").isFile());
		assertEquals(View.GONE, row(1).findViewById(R.id.tvDownloadOk).getVisibility());
		download(2);
		// A trial album downloads into a folder with the t_ prefix.
		assertTrue(new File(appDir("t_A2"), "v.mp4").isFile());

		restart();
		// After restart the downloaded state comes from the database.
		assertTrue(rows().getItemDownloadCompleted(0));
		tap(2);
		// A downloaded album opens BraneLorCard for a result instead of asking to download.
		IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(BraneLorCard.class.getName(), open.intent.getComponent().getClassName());
		// Only the low 16 bits are compared, so bits above them in the request code do not affect
		// the check.
		assertEquals(1, open.requestCode & 0xffff);
		// The folder path ends with a slash, and weddingUUId is the preview's URL on the back end.
		assertEquals(appDir("t_A2").getPath() + "/", open.intent.getStringExtra("orderFolder"));
		assertEquals(backEnd.http.base() + "files/A2/", open.intent.getStringExtra("weddingId"));
		assertEquals(backEnd.http.base() + "files/A2/gridPreview.png", open.intent.getStringExtra("weddingUUId"));
		// back from the viewer with its result, and without one
		shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("rTimeM", 7));
		tap(1);
		open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(appDir("A1").getPath() + "/", open.intent.getStringExtra("orderFolder"));
		shadowOf(main).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, rows().getCount());
	}

	@Test
	public void downloadErrors() throws Exception {
		// A1 now lacks its video, and A2's fr.dat names only a file one level above the album's
		// folder.
		new File(data, "sftp/A1/v.mp4").delete();
		write("sftp/A2/fr.dat", "Videos={\nFile=../evil.dat,Player=0\n}\n");
		write("sftp/evil.dat", "x");
		add("AR111", R.id.btnFinish);
		add("AR222", R.id.btnFinish);
		add("AR333", R.id.btnFinish);
		// a file fr.dat names is missing: failure shown, not marked, a new tap asks again
		download(1);
		// Settling longer confirms the failure toast is still the last one shown.
		AppStart.settle(200);
		assertEquals("下载失败", toast());
		assertFalse(rows().getItemDownloadCompleted(0));
		// no fr.dat at all: the client's message shown
		download(3);
		assertTrue(toast(), toast().startsWith("404"));
		// a list whose File= line names no file: failure shown
		write("sftp/A3/fr.dat", "Textures={\nFile=\n}\n");
		// Same album, now with an fr.dat: the empty File= entry fails the download.
		download(3);
		assertEquals("下载失败", toast());
		// a name leading out of the album's folder is not fetched; the row shows how far it got
		startDownload(2);
		AppStart.waitFor(() -> new File(appDir("A2"), "tn.dat").isFile(), 10);
		AppStart.settle(300);
		assertFalse(new File(appDir("A2"), "../evil.dat").exists());
		assertFalse(rows().getItemDownloadCompleted(1));
		// The progress view stays visible because the download never completed.
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.griditem_idRecDownloadProgress).getVisibility());
	}

	/** The main screen goes away while an album downloads; the download ends there. */
	@Test
	public void leavingTheMainScreenDuringADownload() throws Exception {
		add("AR111", R.id.btnFinish);
		startDownload(1);
		// recreate destroys main while the download runs; waiting for A1.png and settling
		// afterwards lets the download's remaining callbacks run against the gone screen without
		// failing the test.
		main.recreate();
		AppStart.waitFor(() -> new File(appDir("A1"), "A1.png").isFile(), 10);
		AppStart.settle(300);
	}

	@Test
	public void deleteAlbumByLongPress() throws Exception {
		add("AR111", R.id.btnFinish);
		add("AR222", R.id.btnFinish);
		download(1);
		download(2);
		// a long press (here as TalkBack gives it) or a key press on the header asks nothing
		shadowOf(main.getSystemService(AccessibilityManager.class)).setEnabled(true);
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // as a device after a key press
		restart();
		ShadowAlertDialog.reset();
		// Position 0 is the header row.
		row(0).performAccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, null);
		list.requestFocus();
		list.setSelection(0);
		list.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		list.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// the key press opened the first album
		assertEquals(appDir("A1").getPath() + "/", shadowOf(main).getNextStartedActivity().getStringExtra("orderFolder"));
		// Exactly one activity was started by the key press.
		assertNull(shadowOf(main).getNextStartedActivity());
		// the same album also held by another account: its folder stays
		DatabaseHelper.getInstance(main).addRecord("A2", "X", "Other", "2015-01-01 00:00:00", 0,
				rows().getItemWeddingId(1), "u", "other-user");
		// Deleted bottom-up, so position 1 still names the first album after the second is gone.
		for (int p : new int[] {2, 1}) {
			assertTrue(row(p).performAccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, null));
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定删除该AR相册？", shadowOf(ask).getTitle().toString());
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		AppStart.settle(10);
		assertEquals(0, rows().getCount());
		// A1's folder goes; A2's stays because the other account's record still uses it.
		assertFalse(appDir("A1").exists());
		assertTrue(new File(appDir("A2"), "fr.dat").isFile());
		restart();
		// The deletion is in the database, not only in the adapter.
		assertEquals(0, rows().getCount());
	}

	@Test
	public void clearAllKeepsResourcesOtherAlbumsUse() throws Exception {
		// nothing downloaded yet, so no res/ folder: cleared all the same
		add("AR333", R.id.btnFinish);
		main.findViewById(R.id.rlClearAR).performClick();
		// The negative button is the one that confirms clearing, as the toast below shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppStart.settle(10);
		assertEquals("AR记录已清除", toast());
		assertEquals(0, rows().getCount());

		add("AR111", R.id.btnFinish);
		add("AR222", R.id.btnTrialFinish);
		download(1);
		download(2);
		// another account's album on this device, using the shared texture
		File other = appDir("B9");
		other.mkdirs();
		// It lists only the shared texture, so after clearing shared.png must remain while both
		// per-album textures go.
		Files.write(new File(other, "fr.dat").toPath(), "Textures={\nFile=../.res/shared.png,Id=2001\n}\n".getBytes());

		main.findViewById(R.id.rlClearAR).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppStart.settle(10);
		assertEquals("AR记录已清除", toast());
		assertEquals(0, rows().getCount());
		// Both downloaded folders, the trial one included, are removed.
		assertFalse(appDir("A1").exists() || appDir("t_A2").exists());
		assertTrue(new File(appDir("res"), "shared.png").isFile());
		assertFalse(new File(appDir("res"), "A1r.png").exists() || new File(appDir("res"), "A2r.png").exists());
		// that album's fr.dat can't be read (here a folder): the scan is incomplete, nothing is deleted
		new File(other, "fr.dat").delete();
		new File(other, "fr.dat").mkdir();
		main.findViewById(R.id.rlClearAR).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppStart.settle(10);
		// Still there because the unreadable fr.dat left the scan incomplete.
		assertTrue(new File(appDir("res"), "shared.png").isFile());
		restart();
		// The records stay cleared after a restart.
		assertEquals(0, rows().getCount());
	}

	@Test
	public void bannerOpensAdvertAndBackReturns() throws Exception {
		// The banner image opens the advert screen, whose back button finishes it.
		main.findViewById(R.id.mImageView1).performClick();
		Activity ad = AppStart.next(main, 5);
		assertTrue(ad instanceof AdvertisementActivity);
		ad.findViewById(R.id.btnLeftBack).performClick();
		assertTrue(ad.isFinishing());
	}
}
