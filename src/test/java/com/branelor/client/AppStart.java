/*
 * Robolectric helpers that boot the app from its launcher intent, follow the activities it starts,
 * and return or print the screen reached. launch prepares the device with phone, starts each
 * requested activity with start, and idles the main looper between hops. next and waitFor poll
 * while real worker threads run HTTP tasks against BackEnd, and settle alternates sleeping with
 * draining the looper. describe turns the view tree into text.
 */
package com.branelor.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branelor.server.BackEnd;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start on Robolectric: launches the manifest's launcher activity, follows the
 * activities it opens until one stays, and prints that screen, with the back end replacement
 * running. Run it alone with
 * `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** The back end replacement's data folder: -Dbranelor.data=FOLDER, or an empty one. */
	@Test
	public void start() throws Exception {
		String data = System.getProperty("branelor.data");
		BackEnd backEnd = BackEnd.start(data != null ? new File(data) : Files.createTempDirectory("branelor").toFile());
		// stop runs in finally, so the back end stops even when launch or describe throws.
		try {
			System.out.println(describe(launch()));
		} finally {
			backEnd.stop();
		}
	}

	/**
	 * Starts the launcher activity on a phone with its storage mounted, showing the machine's own
	 * disk space, and a media player; returns the screen the start reaches.
	 */
	public static Activity launch() throws Exception {
		// phone runs first, so storage state and media info are in place before any activity is
		// created.
		phone();
		Application app = RuntimeEnvironment.getApplication();
		// The launcher intent comes from the manifest, so whichever activity it declares as
		// launcher is the first screen.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = start(intent);
		// At most ten hops, and the loop stops as soon as an activity starts nothing. Each hop
		// idles five seconds of looper time, which covers Welcome's 1500 ms redirect.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null)
				break;
			activity = start(next);
		}
		return activity;
	}

	/** The host's part of the phone: storage mounted with the machine's disk space, a media player. */
	public static void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File card = Environment.getExternalStorageDirectory();
		// The emulated card's StatFs reports the host disk's total, free and usable space,
		// converted to block counts.
		ShadowStatFs.registerStats(card, blocks(card.getTotalSpace()), blocks(card.getFreeSpace()), blocks(card.getUsableSpace()));
		// a plain stand-in for the phone's decoder: every file plays, five seconds long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	private static int blocks(long bytes) {
		// Clamps to Integer.MAX_VALUE because registerStats takes int block counts, so a very
		// large disk reports the maximum.
		return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
	}

	/**
	 * Signs in from the start through the login screen with an account the back end knows, and
	 * returns the screen reached (the main screen).
	 */
	public static Activity signIn(String email, String password) throws Exception {
		// Assumes no stored user, so that launch stops on the login screen whose fields are looked
		// up here.
		Activity login = launch();
		((EditText) login.findViewById(R.id.etLoginEmail)).setText(email);
		((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return next(login, 15);
	}

	/** Waits for the activity to start another one (HTTP tasks run meanwhile) and starts it. */
	public static Activity next(Activity activity, int seconds) throws Exception {
		// Polls every 50 ms, 20 times a second, so 15 seconds is 300 polls. The real sleeps let
		// worker threads finish HTTP calls, and idling then runs what they posted to the main
		// thread.
		for (int i = 0; i < seconds * 20; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return start(next);
			settle(50);
		}
		throw new AssertionError("no activity started from " + activity.getClass().getName());
	}

	/** Idles the main looper until the condition holds, at most the given seconds. */
	public static void waitFor(BooleanSupplier done, int seconds) throws Exception {
		// The condition is checked before each 50 ms settle and once more after the loop, so a
		// condition met on the last pass still succeeds.
		for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++)
			settle(50);
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Lets worker threads run for the given milliseconds, then runs what they posted. */
	public static void settle(long millis) throws Exception {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		// Resolves the intent's explicit component by class name; an intent with no component
		// throws NullPointerException here.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives create, start, post-create, resume and visible, so the returned activity
		// has a laid-out view tree.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity's name and the visible views with an id or a text, one a line. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
		describe(activity.getWindow().getDecorView(), out, "  ");
		return out.toString();
	}

	private static void describe(View view, StringBuilder out, String indent) {
		// Invisible and gone views are skipped along with their whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
		String id = "";
		// An id with no resource entry name prints without an id instead of failing.
		if (view.getId() != View.NO_ID) {
			try {
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (Resources.NotFoundException e) {
				id = "";
			}
		}
		// A view with neither an id nor text prints no line, but its children are still visited
		// one indent level deeper.
		if (!id.isEmpty() || !text.isEmpty())
			out.append(indent).append(view.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id)
					.append(text.isEmpty() ? "" : " \"" + text + "\"").append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), out, indent + "  ");
	}
}
