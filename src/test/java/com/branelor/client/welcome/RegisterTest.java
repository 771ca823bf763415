/*
 * Drives registration screen by screen against a BackEnd on a fresh temp folder. setUp reaches
 * OneRegisterActivity from LoginActivity, and stepTwo fills both steps. The tests then supply the
 * photo and the crop result themselves and submit with the captcha the activity expects. One test
 * follows a gallery photo to a signed-in MainActivity; the other collects the refusals.
 */
package com.branelor.client.welcome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.main.MainActivity;
import com.branelor.client.util.UserPrefs;
import com.branelor.server.BackEnd;
import com.branelor.server.Store.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration from the login screen, its photo by SFTP, and what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private BackEnd backEnd;
	private LoginActivity login;
	private OneRegisterActivity one;

	@Before
	public void setUp() throws Exception {
		File data = Files.createTempDirectory("branelor").toFile();
		Files.write(new File(data, "accounts.properties").toPath(), "bride@example.com.password=secret\n".getBytes("UTF-8"));
		backEnd = BackEnd.start(data);
		login = (LoginActivity) AppStart.launch();
		login.findViewById(R.id.tvLoginRegister).performClick();
		// The last argument of AppStart.next is 1 where the next screen needs no server and 15
		// where it waits for BackEnd.
		one = (OneRegisterActivity) AppStart.next(login, 1);
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	/** Step 1 with this email, then step 2 with a nickname and the birthday the wheel gives. */
	private TwoRegisterActivity stepTwo(String email) throws Exception {
		((EditText) one.findViewById(R.id.etRegisterEmail)).setText(email);
		((EditText) one.findViewById(R.id.etRegisterPassword)).setText("pass1");
		one.findViewById(R.id.btnRegisterNext).performClick();
		TwoRegisterActivity two = (TwoRegisterActivity) AppStart.next(one, 1);
		((EditText) two.findViewById(R.id.etRegisterNickname)).setText("Tom");
		two.findViewById(R.id.tvRegisterBirthday).performClick();
		WheelView year = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.year);
		// The gallery test expects this to give a birthday in the current year minus 30, so the
		// wheel must open on the current year.
		year.setCurrentItem(year.getCurrentItem() - 30);
		ShadowDialog.getLatestDialog().dismiss();
		return two;
	}

	/** Plays the crop app: answers the crop request for the picture at uri with its bitmap. */
	private static void crop(ShadowActivity shadow, Uri uri) {
		Intent crop = shadow.getNextStartedActivity();
		// The crop request must name the same picture that the gallery or camera returned.
		assertEquals(uri, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The cropped picture comes back as a 32 by 32 bitmap in the data extra.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	private static void picture(File file) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void registerWithAGalleryPhotoUploadsItAndSignsIn() throws Exception {
		TwoRegisterActivity two = stepTwo("groom@example.com");
		// rbFeMan gives the sex 1 that is checked in the stored account below.
		two.findViewById(R.id.rbFeMan).performClick();
		String birthday = ((TextView) two.findViewById(R.id.tvRegisterBirthday)).getText().toString();
		assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-"));

		File picked = new File(two.getCacheDir(), "picked.png");
		picture(picked);
		two.findViewById(R.id.ivRegisterPhoto).performClick();
		ShadowActivity shadow = shadowOf(two);
		Intent gallery = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The gallery answers with a file uri to the picture just written; the crop request is the
		// next activity started.
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		crop(shadow, Uri.fromFile(picked));

		((EditText) two.findViewById(R.id.etRegisterCode)).setText(two.expectedCode.toLowerCase());
		// The code was typed in lower case, and the submission must still succeed.
		two.findViewById(R.id.btnRegisterSubmit).performClick();
		Activity main = AppStart.next(two, 15);
		assertTrue(main instanceof MainActivity);
		assertTrue(login.isFinishing() && one.isFinishing() && two.isFinishing());

		File uploaded = new File(backEnd.root, "groom@example.com.png");
		// The server's copy, named after the email, equals two.photoFile byte for byte.
		assertArrayEquals(Files.readAllBytes(two.photoFile.toPath()), Files.readAllBytes(uploaded.toPath()));
		Account a = backEnd.store.byEmail("groom@example.com");
		// The account holds the step-one password, the nickname, sex 1, the birthday text as shown
		// and the photo's file name.
		assertEquals("pass1 Tom 1 " + birthday + " groom@example.com.png",
				a.password + " " + a.name + " " + a.sex + " " + a.birth + " " + a.portrait);
		assertEquals(a.id, UserPrefs.loadUser(main).getPersonId());
		assertTrue(UserPrefs.isLoggedIn(main));
	}

	@Test
	public void registerRefusesABadEmailAWrongCaptchaAndATakenEmail() throws Exception {
		((EditText) one.findViewById(R.id.etRegisterEmail)).setText("bride@");
		((EditText) one.findViewById(R.id.etRegisterPassword)).setText("pass1");
		one.findViewById(R.id.btnRegisterNext).performClick();
		// An email with nothing after @ is refused on step one with the shared
		// wrong-email-or-password toast, and no activity starts.
		assertEquals(one.getString(R.string.wrong_email_or_password), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(one).getNextStartedActivity());

		TwoRegisterActivity two = stepTwo("bride@example.com");
		// a camera photo: the camera writes it where it was told, then the crop
		two.findViewById(R.id.tvRegisterCamera).performClick();
		ShadowActivity shadow = shadowOf(two);
		Intent camera = shadow.getNextStartedActivity();
		// The camera intent names its output in EXTRA_OUTPUT, so the test writes the picture at
		// that path and answers with no data, the file itself being the result.
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(shot.getPath()));
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		crop(shadow, shot);

		int accounts = backEnd.store.accounts.size();
		((EditText) two.findViewById(R.id.etRegisterCode)).setText("0000");
		two.findViewById(R.id.btnRegisterSubmit).performClick();
		assertEquals(two.getString(R.string.register_wrong_captcha), ShadowToast.getTextOfLatestToast());
		// A wrong captcha is refused locally: the toast shows and no loading dialog is open.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		((EditText) two.findViewById(R.id.etRegisterCode)).setText(two.expectedCode);
		two.findViewById(R.id.btnRegisterSubmit).performClick();
		// With the right captcha the request reaches BackEnd, which already holds this email and
		// answers with a toast.
		AppStart.waitFor(() -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()), 15);
		assertNull(shadowOf(two).getNextStartedActivity());
		// Neither submit adds an account, and no screen finishes after the refusal.
		assertEquals(accounts, backEnd.store.accounts.size());
		assertTrue(!login.isFinishing() && !one.isFinishing() && !two.isFinishing());
	}
}
