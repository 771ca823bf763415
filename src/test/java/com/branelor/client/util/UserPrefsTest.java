package com.branelor.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.branelor.client.bean.RecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedUserLoadsBackThroughTheCipher() {
		RecordInfo user = new RecordInfo();
		user.setKey("42");
		user.setValue("bride@example.com");
		user.setLabel("secret");
		user.setIcon("新娘");
		user.setStatus(1);
		user.setTimestamp(1700000000000L);
		UserPrefs.saveUser(context, user);

		String stored = context.getSharedPreferences("userfilename", Context.MODE_PRIVATE)
				.getString("password", "");
		assertNotEquals("secret", stored);

		RecordInfo loaded = UserPrefs.loadUser(context);
		assertEquals("42", loaded.getUserId());
		assertEquals("bride@example.com", loaded.getValue());
		assertEquals("secret", loaded.getLabel());
		assertEquals("新娘", loaded.getIcon());
		assertEquals(1, loaded.getStatus());
		assertEquals(1700000000000L, loaded.getTimestamp());
		assertEquals("", loaded.getAuthor());
		assertTrue(UserPrefs.isLoggedIn(context));

		UserPrefs.clearUser(context);
		assertFalse(UserPrefs.isLoggedIn(context));
		assertEquals(0L, UserPrefs.loadUser(context).getTimestamp());
	}
}
