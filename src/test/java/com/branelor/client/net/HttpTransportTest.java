/*
 * Each test builds a ProbeActivity, which records only the success callback, and sends a request
 * map through startHttpTask; failures are seen through the toast the base activity shows instead.
 * The server URL and the SFTP host and port come from system properties that tests set and
 * tearDown clears, so one test's endpoint does not reach the next. One test captures the request
 * body with a JDK HttpServer, one points uploads at a closed port, one uploads directly with
 * SFtpManager against BackEnd, and one removes the active network.
 */
package com.branelor.client.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.branelor.client.arwindow.SFtpManager;
import com.branelor.client.base.BaseActivity;
import com.branelor.server.BackEnd;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** BaseActivity.startHttpTask > HttpTaskExecutor > HttpTask, back to the activity's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportTest {

	/**
	 * success stays null unless the success callback fired, which is how the failure tests tell
	 * the two outcomes apart.
	 */
	public static class ProbeActivity extends BaseActivity {
		HttpResult success;

		@Override
		public void OnHttpTaskSuccess(HttpResult result) {
			success = result;
		}
	}

	private HttpServer server;

	@After
	public void tearDown() {
		if (server != null)
			server.stop(0);
		System.clearProperty("branelor.server");
		System.clearProperty("branelor.sftp.host");
		System.clearProperty("branelor.sftp.port");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Map request(String tag) {
		Map values = new HashMap();
		values.put("tag", tag);
		values.put("requestType", 3);
		values.put("requestTitle", "loading");
		return values;
	}

	/**
	 * Polls at most 300 times 50 ms, about 15 s, idling the main looper each round so callbacks
	 * posted there run; it stops once success is set or the latest toast is no longer the same
	 * object as toastBefore, so passing null ends it on any toast.
	 */
	private static void waitFor(ProbeActivity activity, String toastBefore) throws Exception {
		for (int i = 0; i < 300 && activity.success == null
				&& ShadowToast.getTextOfLatestToast() == toastBefore; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void serverAnswerReachesOnHttpTaskSuccess() throws Exception {
		final String[] body = new String[1];
		// Port 0 lets the system pick a free port, read back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/index.php", exchange -> {
			// The start-of-input delimiter makes Scanner return the whole body as one token.
			body[0] = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			byte[] answer = "{\"result\":\"1\",\"msg\":\"ok\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.setProperty("branelor.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php");

		ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
		activity.startHttpTask(request("loginEmail"));
		waitFor(activity, null);

		// Only the tag is sent as the form body; requestType and requestTitle stay on the client.
		assertEquals("tag=loginEmail", body[0]);
		// The result carries the request's type along with the HTTP status and the parsed JSON.
		assertEquals(3, activity.success.requestType);
		assertEquals(200, activity.success.responseCode);
		assertEquals("ok", activity.success.toMap().get("msg"));
	}

	@Test
	public void deadUploadServerReachesOnHttpTaskFailed() throws Exception {
		int port;
		// The port is taken and the socket closed again, so nothing listens there and the SFTP
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("branelor.sftp.host", "127.0.0.1");
		System.setProperty("branelor.sftp.port", String.valueOf(port));
		File photo = File.createTempFile("photo", ".png");
		// An empty file is enough: a requestFile in the map makes the task upload it first, and
		// that upload fails.
		new FileOutputStream(photo).close();

		ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
		Map values = request("registerEmail");
		values.put("requestFile", photo);
		activity.startHttpTask(values);
		waitFor(activity, null);

		assertNull(activity.success);
		// A failed upload ends in the unstable-network toast and never calls the success callback.
		assertEquals("网络不稳定，晚点再试试！", ShadowToast.getTextOfLatestToast());
	}

	/** HttpTask's uploads, by SFtpManager, against the SFTP server replacement. */
	@Test
	public void sftpUploadReachesOnlyAKnownServer() throws Exception {
		BackEnd backEnd = BackEnd.start(Files.createTempDirectory("branelor").toFile());
		try {
			File photo = File.createTempFile("photo", ".png");
			File uploaded = new File(backEnd.root, photo.getName());
			// as HttpTask retries with one manager: a photo gone before its upload, then one that is there
			SFtpManager sftp = new SFtpManager();
			assertFalse(sftp.upLoadFile(new File(photo.getPath() + ".gone")));
			assertTrue(sftp.upLoadFile(photo));
			assertTrue(uploaded.delete());
			// a server whose host key the known hosts file does not list gets nothing
			System.setProperty("branelor.sftp.knownhosts", File.createTempFile("known_hosts", "").getPath());
			assertFalse(new SFtpManager().upLoadFile(photo));
			assertFalse(uploaded.exists());
		} finally {
			backEnd.stop();
		}
	}

	@Test
	public void noNetworkFailsAtOnce() {
		ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		// With no active network the task fails synchronously: the toast is already shown without
		// any waiting.
		shadowOf(manager).setActiveNetworkInfo(null);

		activity.startHttpTask(request("loginEmail"));

		assertNull(activity.success);
		assertTrue(ShadowToast.showedToast("网络未连接，请检查网络状态！"));
	}
}
