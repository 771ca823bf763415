/*
 * Replacement for afinal's FinalHttp: a real HTTP GET over HttpURLConnection on a background
 * thread. The callback's methods (onStart, onLoading,
 * onSuccess, onFailure) are called on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** GET url; the body goes to callBack.onSuccess as a String. */
	public void get(String url, AjaxCallBack callBack) {
		start(url, null, callBack);
	}

	/** GET url into the file target; the File goes to callBack.onSuccess. */
	public void download(String url, String target, AjaxCallBack callBack) {
		// Returns nothing, where afinal returns a handler that can stop the download; a started
		// request here always runs to its end.
		start(url, target, callBack);
	}

	@SuppressWarnings("unchecked")
	private void start(final String url, final String target, final AjaxCallBack cb) {
		MAIN.post(() -> cb.onStart());
		POOL.execute(() -> {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				final int code = conn.getResponseCode();
				if (code < 200 || code >= 300) {
					final String msg = code + " " + conn.getResponseMessage();
					MAIN.post(() -> cb.onFailure(new IOException(msg), code, msg));
					return;
				}
				final Object result;
				InputStream in = conn.getInputStream();
				if (target == null) {
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					copy(in, buf, conn.getContentLengthLong(), cb);
					result = new String(buf.toByteArray(), charset(conn.getContentType()));
				} else {
					File file = new File(target);
					if (file.getParentFile() != null)
						file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						copy(in, out, conn.getContentLengthLong(), cb);
					} finally {
						out.close();
					}
					result = file;
				}
				in.close();
				MAIN.post(() -> cb.onSuccess(result));
			} catch (final Exception e) {
				MAIN.post(() -> cb.onFailure(e, 0, String.valueOf(e.getMessage())));
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		});
	}

	/**
	 * Copies the body, telling the callback the progress at most every 200 ms and at the end; only
	 * when the server gave the length (callers divide by it).
	 */
	private static void copy(InputStream in, OutputStream out, final long count,
			final AjaxCallBack cb) throws IOException {
		byte[] b = new byte[8192];
		long current = 0, last = 0, sent = -1;
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
			current += n;
			long now = System.currentTimeMillis();
			if (count > 0 && now - last >= 200) {
				last = now;
				sent = current;
				final long c = current;
				MAIN.post(() -> cb.onLoading(count, c));
			}
		}
		final long c = current;
		if (count > 0 && sent != current)
			MAIN.post(() -> cb.onLoading(count, c));
	}

	/** The charset named by the Content-Type, UTF-8 when none is named. */
	private static String charset(String contentType) {
		if (contentType != null) {
			for (String p : contentType.split(";")) {
				p = p.trim();
				if (p.toLowerCase().startsWith("charset="))
					return p.substring(8).replace("\"", "");
			}
		}
		return "UTF-8";
	}
}
