/*
 * Exercises the right-hand settings menu and the personal profile editor against the same seeded
 * back end that MainScreenTest builds. setUp first writes an 8 KB file into the image loader's
 * cache so the cache-size label has a known value, then starts the server, signs in as the bride
 * and opens the right menu, which every test reads from. Profile tests open
 * PersonalProfileActivity from that menu, answer its gallery, camera and crop requests through
 * Robolectric's result shadows, post the form, and compare the server's Account fields and the
 * locally stored user with what was entered. Confirming dialogs here is done with the negative
 * button, which the code treats as the accepting one.
 */
package com.branelor.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.right.AboutBranelorActivity;
import com.branelor.client.activity.right.PersonalProfileActivity;
import com.branelor.client.bean.RecordInfo;
import com.branelor.client.util.FileUtils;
import com.branelor.client.util.GuidePrefs;
import com.branelor.client.util.ResultThread;
import com.branelor.client.util.StorageUtil;
import com.branelor.client.util.UserPrefs;
import com.branelor.client.welcome.LoginActivity;
import com.branelor.server.BackEnd;
import com.branelor.server.Store.Account;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings menu and the profile editor. */
@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

	private BackEnd backEnd;
	/**
	 * The store's own Account object: after a post the tests read its fields to see what the
	 * server kept, so the server updates it in place.
	 */
	private Account bride;
	private Activity main;
	/** 8 KB in the image loader's cache, for the cache size */
	private File cached;

	@Before
	public void setUp() throws Exception {
		// Written before signing in, so the settings menu's cache size includes it: 8192 bytes
		// show as "8K".
		cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_loader_cache/old.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[8192]);
		backEnd = MainScreenTest.startBackEnd();
		bride = backEnd.store.byEmail("bride@example.com");
		main = AppStart.signIn("bride@example.com", "secret");
		// Opens the right menu, where all settings items live.
		main.findViewById(R.id.btnRightPost).performClick();
		AppStart.settle(50);
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		AppStart.settle(50);
	}

	/**
	 * Returns 0 until a bitmap is set, so the wait for width 7 passes only once the server's
	 * portrait is shown.
	 */
	private static int avatarWidth(Activity a) {
		ImageView v = (ImageView) a.findViewById(R.id.ivPicture);
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
	}

	private static String toast() {
		// String.valueOf turns a missing toast into the text "null", so equals checks inside waits
		// simply stay false instead of throwing.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsHeaderShowsTheSignedInUser() throws Exception {
		assertTrue(main.findViewById(R.id.right_frame).isShown());
		assertEquals("Ann", text(main, R.id.tvName));
		assertEquals("Hello", text(main, R.id.tvSignature));
		// The age is computed from today, so the check stays right in any year; Period counts
		// whole years, so the day before the birthday gives one year less than the birthday
		// itself.
		int age = Period.between(LocalDate.of(1990, 5, 12), LocalDate.now()).getYears();
		assertEquals(String.valueOf(age), text(main, R.id.tvFriendsCount));
		// The seeded sex value 1 selects the feman_bg background behind the age.
		assertEquals(R.drawable.feman_bg, shadowOf(main.findViewById(R.id.tvFriendsCount).getBackground()).getCreatedFromResId());
		assertEquals("8K", text(main, R.id.tvCache));
		// the round avatar is the portrait the server serves (7 px wide)
		AppStart.waitFor(() -> avatarWidth(main) == 7, 10);
	}

	@Test
	public void settingsItemsDoTheirWork() throws Exception {
		// AR storage: back from internal to external through the picker and its copy thread
		StorageUtil.setInternalSdFlag(main, true);
		click(main, R.id.rlARPath);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.llExternal).performClick();
		// The success toast comes from the copy thread's result, so the wait ends only after the
		// switch completed.
		AppStart.waitFor(() -> main.getString(R.string.switch_succeed).equals(toast()), 10);
		assertFalse(StorageUtil.isInternalSdSelected(main));
		assertEquals(main.getString(R.string.external), text(main, R.id.tvSetPath));
		// the copy thread's result is handled on the handler's own thread
		Thread[] handledOn = new Thread[1];
		ResultThread copy = new ResultThread(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				handledOn[0] = Thread.currentThread();
			}
		}, 1);
		copy.start();
		// Joining then settling makes sure the thread posted its message and the main looper
		// delivered it before the check.
		copy.join();
		AppStart.settle(10);
		assertSame(Looper.getMainLooper().getThread(), handledOn[0]);
		// a subfolder that can't be copied (a file has its name there) fails the copy
		File from = new File(main.getCacheDir(), "from/album/a.png"), to = new File(main.getCacheDir(), "to/album");
		from.getParentFile().mkdirs();
		Files.write(from.toPath(), new byte[10]);
		to.getParentFile().mkdirs();
		to.createNewFile();
		// The copy is called on the parents of both paths, i.e. the from and to folders, and
		// reports the failed subfolder as false.
		assertFalse(FileUtils.copyDirectory(from.getParentFile().getParent(), to.getParent()));

		click(main, R.id.rlCheckUpdate);
		assertEquals("已是最新版本", toast());

		assertEquals("8K", text(main, R.id.tvCache));
		click(main, R.id.rlClearCache);
		// In this dialog the negative button is the one that clears the cache, as the deleted file
		// shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppStart.settle(50);
		assertFalse(cached.exists());
		assertEquals(main.getString(R.string.empty_cache_succeed), toast());
		// After the clear the label is recomputed from the now empty cache.
		assertEquals("0B", text(main, R.id.tvCache));

		// Guides start enabled; the switch writes through to the guide preferences, checked here
		// for the AR guide in both directions.
		assertTrue(main.findViewById(R.id.isShowGuide).isSelected());
		click(main, R.id.isShowGuide);
		assertFalse(main.findViewById(R.id.isShowGuide).isSelected());
		assertFalse(GuidePrefs.isGuideShown(main, "ARFragment"));
		click(main, R.id.isShowGuide);
		assertTrue(GuidePrefs.isGuideShown(main, "ARFragment"));

		click(main, R.id.rlAboutBranelor);
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutBranelorActivity.class.getName(), about.getComponent().getClassName());
		// The default true makes the check fail if the extra is missing, so it proves the extra is
		// sent as false.
		assertFalse(about.getBooleanExtra("Branelor", true));

		click(main, R.id.rlClearAR);
		// Only the confirmation dialog's title is checked; nothing is removed here.
		assertEquals(main.getString(R.string.remove_all_ar), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void logOutReturnsToLoginSignedOut() throws Exception {
		click(main, R.id.btnOutLogin);
		// As with the cache dialog, the negative button confirms logging out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Activity login = AppStart.next(main, 5);
		assertTrue(login instanceof LoginActivity);
		assertTrue(main.isFinishing());
		// Logging out finishes the main screen, opens the login screen and clears the logged-in
		// state.
		assertFalse(UserPrefs.isLoggedIn(main));
	}

	private PersonalProfileActivity openProfile() throws Exception {
		click(main, R.id.rlPerson);
		return (PersonalProfileActivity) AppStart.next(main, 5);
	}

	/** Hands the activity's latest request (expected: requestCode) the given result. */
	private static Intent answer(Activity a, int requestCode, Intent data) {
		// Takes the next request started for a result, checks its request code, delivers RESULT_OK
		// with the given data, and returns the request so callers can check its action or data.
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
		return asked.intent;
	}

	@Test
	public void editedProfileIsSavedOnTheServerAndShownInSettings() throws Exception {
		PersonalProfileActivity profile = openProfile();
		EditText name = (EditText) profile.findViewById(R.id.etEditName);
		assertEquals("Ann", name.getText().toString());
		assertEquals("1990-05-12", text(profile, R.id.tvEditAge));

		// photo: from the gallery (request 120), then cropped (request 121)
		click(profile, R.id.rlEditPhoto);
		// The photo choice opens a popup window whose entries pick the source.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_show_dialog_picture).performClick();
		Uri picked = Uri.parse("content://media/external/images/media/5");
		// The gallery request uses GET_CONTENT and is answered with a picked image URI.
		assertEquals(Intent.ACTION_GET_CONTENT, answer(profile, 120, new Intent().setData(picked)).getAction());
		// The crop request carries the picked URI as its data and is answered with a 32x32 bitmap
		// in the data extra, the photo that gets uploaded.
		Intent crop = answer(profile, 121, new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
		assertEquals(picked, crop.getData());

		click(profile, R.id.tvEditAge);
		WheelView year = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.year);
		// Moving the year wheel two items on from 1990 updates the date label at once to 1992,
		// with month and day kept.
		year.setCurrentItem(year.getCurrentItem() + 2);
		assertEquals("1992-05-12", text(profile, R.id.tvEditAge));
		// Picking the man button makes the server store sex as "0".
		click(profile, R.id.rbMan);
		name.setText("Ann Lee");
		((EditText) profile.findViewById(R.id.etEditIntroduce)).setText("Married");
		click(profile, R.id.btnRightPost);
		// The editor finishes only after the server accepted the post, so the checks below see the
		// saved values.
		AppStart.waitFor(profile::isFinishing, 15);

		// the server stores the new values and the photo uploaded by SFTP
		assertEquals("Ann Lee", bride.name);
		assertEquals("Married", bride.signature);
		assertEquals("0", bride.sex);
		assertEquals("1992-05-12", bride.birth);
		// A non-empty file at the new portrait path under the server root shows the photo was
		// uploaded.
		assertTrue(new File(backEnd.root, bride.portrait).length() > 0);
		RecordInfo user = UserPrefs.loadUser(main);
		assertEquals("Ann Lee", user.getName());
		assertEquals(0, user.getSex());
		// The locally stored user matches the server's account id and its portrait URL ends with
		// the uploaded file name.
		assertEquals(bride.id, user.getPersonId());
		assertTrue(user.getPortrait(), user.getPortrait().endsWith("/" + bride.portrait));
		assertTrue(UserPrefs.isLoggedIn(main));

		// back on the main screen the settings header shows them
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Pausing and resuming the main activity makes it reload the settings header from the
		// stored user.
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnResume(main);
		AppStart.settle(50);
		assertEquals("Ann Lee", text(main, R.id.tvName));
		assertEquals("Married", text(main, R.id.tvSignature));
		// The new sex value switches the age background to man_bg.
		assertEquals(R.drawable.man_bg, shadowOf(main.findViewById(R.id.tvFriendsCount).getBackground()).getCreatedFromResId());
	}

	@Test
	public void profileRefusesAnEmptyNameAndShowsTheServersRefusal() throws Exception {
		PersonalProfileActivity profile = openProfile();
		// a camera shot comes back without data: the crop takes the shot's own file
		click(profile, R.id.rlEditPhoto);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_show_dialog_camera).performClick();
		// The camera request is answered without data, as camera apps do when they write to
		// EXTRA_OUTPUT.
		Intent camera = answer(profile, 120, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Intent crop = answer(profile, 121, null);
		// With no data the crop falls back to the camera's output URI.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

		((EditText) profile.findViewById(R.id.etEditName)).setText("  ");
		click(profile, R.id.btnRightPost);
		assertEquals(profile.getString(R.string.registername), toast());
		assertFalse(profile.isFinishing());

		// the account is gone on the server: its refusal is shown and the editor stays open
		((EditText) profile.findViewById(R.id.etEditName)).setText("Eve");
		synchronized (backEnd.store) {
			// Removing the account under the store lock makes the next post fail on the server
			// side.
			backEnd.store.accounts.remove(bride.id);
		}
		click(profile, R.id.btnRightPost);
		// The toast shows the server's own refusal message, and the account object keeps its old
		// name.
		AppStart.waitFor(() -> "用户不存在".equals(toast()), 10);
		assertFalse(profile.isFinishing());
		assertEquals("Ann", bride.name);
	}
}
