/*
 * Checks where the start flow lands, with a fresh BackEnd on an empty temporary folder for each
 * test. Without a stored user, AppStart.launch stops on LoginActivity. With a user saved through
 * UserPrefs beforehand, it stops on MainActivity, whose pager has three pages, opens on
 * TAB_VIPCENTER and shows the three expected tab labels.
 */
package com.branelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.branelor.client.bean.RecordInfo;
import com.branelor.client.main.ContentFragment;
import com.branelor.client.main.MainActivity;
import com.branelor.client.util.UserPrefs;
import com.branelor.client.welcome.LoginActivity;
import com.branelor.server.BackEnd;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (Welcome) leads to the login screen, or to the main screen for a stored user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private BackEnd backEnd;

	@Before
	public void setUp() throws Exception {
		backEnd = BackEnd.start(Files.createTempDirectory("branelor").toFile());
	}

	@After
	public void tearDown() throws Exception {
		backEnd.stop();
	}

	@Test
	public void withoutStoredUserStartReachesLogin() throws Exception {
		Activity screen = AppStart.launch();
		assertTrue(screen instanceof LoginActivity);
	}

	@Test
	public void withStoredUserStartReachesMainWithThreeTabs() throws Exception {
		RecordInfo user = new RecordInfo();
		user.setPersonId("1");
		user.setEmail("bride@example.com");
		user.setPassword("secret");
		// The timestamp is set to now; Welcome clears expired logins before it redirects.
		user.setTimestamp(System.currentTimeMillis());
		UserPrefs.saveUser(org.robolectric.RuntimeEnvironment.getApplication(), user);

		Activity screen = AppStart.launch();
		assertTrue(screen instanceof MainActivity);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(ContentFragment.TAB_VIPCENTER, pager.getCurrentItem());
		String text = AppStart.describe(screen);
		// Passing text as the message prints the whole screen dump when a label is missing.
		assertTrue(text, text.contains("\"AR\"") && text.contains("\"VIP圈\"") && text.contains("\"喜帖\""));
	}
}
