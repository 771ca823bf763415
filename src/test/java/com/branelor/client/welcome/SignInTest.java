/*
 * Starts BackEnd for each test on a temp folder seeded with one account and a wedding it owns.
 * Each test drives the app from AppStart.launch or AppStart.signIn and checks toasts, started
 * activities and what UserPrefs holds. A refusal made locally is told from one made by the server
 * in two ways: no loading dialog appears, or the test waits for the server's toast.
 */
package com.branelor.client.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.branelor.client.AppStart;
import com.branelor.client.R;
import com.branelor.client.activity.right.AboutBranelorActivity;
import com.branelor.client.bean.RecordInfo;
import com.branelor.client.main.MainActivity;
import com.branelor.client.util.UserPrefs;
import com.branelor.server.BackEnd;
import com.branelor.server.Store.Account;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Email and third-party sign-in, password reset and About, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private BackEnd backEnd;

	@Before
	public void setUp() throws Exception {
		File data = Files.createTempDirectory("branelor").toFile();
		Files.write(new File(data, "accounts.properties").toPath(),
				"bride@example.com.password=secret\nbride@example.com.name=Ann\n".getBytes("UTF-8"));
		// Wedding 7, owned by the seeded email, is what login reports back as invite code W777 and
		// wedding id 7.
		Files.write(new File(data, "weddings.properties").toPath(),
				"7.name=Tom & Ann\n7.date=2015-05-01\n7.location=Shanghai\n7.code=W777\n7.owner=bride@example.com\n".getBytes("UTF-8"));
		backEnd = BackEnd.start(data);
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void emailLoginStoresTheUserAndTheNextStartReachesMain() throws Exception {
		Activity main = AppStart.signIn("bride@example.com", "secret");
		assertTrue(main instanceof MainActivity);
		RecordInfo user = UserPrefs.loadUser(main);
		// The saved person id is the account id from the store, not the email.
		assertEquals(backEnd.store.byEmail("bride@example.com").id, user.getPersonId());
		assertEquals("secret", user.getPassword());
		assertEquals("Ann", user.getName());
		assertEquals("W777", user.getInviteCode());
		assertEquals("7", user.getWeddingId());
		// As owner of wedding 7, the user is saved with wedding member 1.
		assertEquals("1", user.getWeddingMember());
		// A second launch with this saved user skips LoginActivity.
		assertTrue(AppStart.launch() instanceof MainActivity);
	}

	@Test
	public void aLoginSixYearsOldIsClearedAtTheStart() throws Exception {
		RecordInfo user = new RecordInfo();
		user.setPersonId("1");
		user.setEmail("bride@example.com");
		user.setPassword("secret");
		// 6L keeps the product in long: 6 × 365 × 24 × 3600 × 1000 is 189,216,000,000
		// milliseconds, far past the int range.
		user.setTimestamp(System.currentTimeMillis() - 6L * 365 * 24 * 3600 * 1000);
		UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
		assertTrue(AppStart.launch() instanceof LoginActivity);
		assertFalse(UserPrefs.isLoggedIn(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void loginRefusesBadInputLocallyAndAWrongPasswordFromTheServer() throws Exception {
		Activity login = AppStart.launch();
		String wrong = login.getString(R.string.wrong_email_or_password);
		// These are refused before any request: an empty email, an email with no dot after @, and
		// a password of one space.
		String[][] bad = { { "", "secret" }, { "bride@example", "secret" }, { "bride@example.com", " " } };
		for (String[] in : bad) {
			((EditText) login.findViewById(R.id.etLoginEmail)).setText(in[0]);
			((EditText) login.findViewById(R.id.etLoginPassword)).setText(in[1]);
			login.findViewById(R.id.btnLogin).performClick();
			// The failing email is the assertion message, which tells the three cases apart.
			assertEquals(in[0], wrong, ShadowToast.getTextOfLatestToast());
			// nothing sent: startHttpTask would show the loading dialog
			assertNull(ShadowDialog.getLatestDialog());
		}
		((EditText) login.findViewById(R.id.etLoginEmail)).setText("bride@example.com");
		((EditText) login.findViewById(R.id.etLoginPassword)).setText("guess");
		login.findViewById(R.id.btnLogin).performClick();
		// A well-formed but wrong password goes to BackEnd, and its refusal arrives later as a
		// toast.
		AppStart.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(UserPrefs.isLoggedIn(login));
	}

	@Test
	public void weiboAndQzoneSignInThroughLoginAcc() throws Exception {
		// Index i picks the button and the expected type: Weibo is 1 with prefix SINAWEIBO_, QZone
		// is 2 with QZONE_. The prefix is the media type that FrontiaAuthorization puts before its
		// install id.
		int[] buttons = { R.id.btnLoginWeibo, R.id.btnLoginQzone };
		for (int i = 0; i < 2; i++) {
			Activity login = AppStart.launch();
			login.findViewById(buttons[i]).performClick();
			Activity main = AppStart.next(login, 15);
			assertTrue(main instanceof MainActivity);
			RecordInfo user = UserPrefs.loadUser(main);
			Account a = backEnd.store.accounts.get(user.getPersonId());
			assertEquals(String.valueOf(i + 1), a.type);
			assertEquals(i + 1, user.getType());
			// For these logins the saved email is the server's account name.
			assertEquals(a.account, user.getEmail());
			assertTrue(a.account.startsWith(i == 0 ? "SINAWEIBO_" : "QZONE_"));
			// Clearing the login makes the next launch open LoginActivity again.
			UserPrefs.clearUser(main);
		}
	}

	@Test
	public void forgotPasswordPostsTheResetAndShowsTheAnswer() throws Exception {
		Activity login = AppStart.launch();
		login.findViewById(R.id.tvLoginForgot).performClick();
		Activity forgot = AppStart.next(login, 1);
		EditText email = (EditText) forgot.findViewById(R.id.etForgotEmail);
		email.setText("bride@");
		forgot.findViewById(R.id.btnForgotSubmit).performClick();
		// A malformed email is refused locally with a string resource. An unknown email goes to
		// BackEnd, only its toast comes back, and the screen stays open.
		assertEquals(forgot.getString(R.string.forgot_invalid_email), ShadowToast.getTextOfLatestToast());
		email.setText("nobody@example.com");
		forgot.findViewById(R.id.btnForgotSubmit).performClick();
		AppStart.waitFor(() -> "该邮箱未注册".equals(ShadowToast.getTextOfLatestToast()), 15);
		assertFalse(forgot.isFinishing());
		email.setText("bride@example.com");
		forgot.findViewById(R.id.btnForgotSubmit).performClick();
		// A known email closes the screen, and BackEnd records it as the only entry in
		// store.resets.
		AppStart.waitFor(forgot::isFinishing, 15);
		assertEquals("重置密码的邮件已发送", ShadowToast.getTextOfLatestToast());
		assertEquals("[bride@example.com]", backEnd.store.resets.toString());

		// The screen is reopened and then closed through tvForgotClose alone.
		login.findViewById(R.id.tvLoginForgot).performClick();
		forgot = AppStart.next(login, 1);
		forgot.findViewById(R.id.tvForgotClose).performClick();
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void aboutShowsTheBranelorTexts() throws Exception {
		Activity login = AppStart.launch();
		login.findViewById(R.id.tvLoginAbout).performClick();
		Activity about = AppStart.next(login, 1);
		assertTrue(about instanceof AboutBranelorActivity);
		// About shows three fixed string resources, in tvMiddleTitle, aboutTv and tvTitle.
		assertEquals(about.getString(R.string.about_branelor), text(about, R.id.tvMiddleTitle));
		assertEquals(about.getString(R.string.about_text3), text(about, R.id.aboutTv));
		assertEquals(about.getString(R.string.about_text4), text(about, R.id.tvTitle));
		about.findViewById(R.id.btnLeftBack).performClick();
		assertTrue(about.isFinishing());
	}
}
