/*
 * Saves a full RecordInfo with UserPrefs, checks that the stored password is not the plain one,
 * loads every field back, then clears the user and checks that the login is gone.
 */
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
		user.setPersonId("42");
		user.setEmail("bride@example.com");
		user.setPassword("secret");
		user.setName("新娘");
		user.setSex(1);
		user.setTimestamp(1700000000000L);
		UserPrefs.saveUser(context, user);

		// The password is read raw from the userfilename preferences, under the key password, to
		// see what saveUser actually wrote.
		String stored = context.getSharedPreferences("userfilename", Context.MODE_PRIVATE)
				.getString("password", "");
		assertNotEquals("secret", stored);

		RecordInfo loaded = UserPrefs.loadUser(context);
		// The id given with setPersonId comes back through getUserId.
		assertEquals("42", loaded.getUserId());
		assertEquals("bride@example.com", loaded.getEmail());
		assertEquals("secret", loaded.getPassword());
		assertEquals("新娘", loaded.getName());
		assertEquals(1, loaded.getSex());
		assertEquals(1700000000000L, loaded.getTimestamp());
		// The wedding name was never set, and it loads as an empty string, not null.
		assertEquals("", loaded.getWeddingName());
		assertTrue(UserPrefs.isLoggedIn(context));

		UserPrefs.clearUser(context);
		assertFalse(UserPrefs.isLoggedIn(context));
		// After clearUser, loadUser still returns a record, and its timestamp is 0.
		assertEquals(0L, UserPrefs.loadUser(context).getTimestamp());
	}
}
