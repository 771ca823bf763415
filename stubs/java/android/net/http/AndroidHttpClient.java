/*
 * Replacement for android.net.http.AndroidHttpClient, which is gone from SDK 35: hands requests
 * on to Apache HttpClient 4.5 (DefaultHttpClient, whose HttpParams carry the timeouts the caller
 * sets). Only the members the app calls.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient {

	private final DefaultHttpClient client = new DefaultHttpClient();

	private AndroidHttpClient(String userAgent) {
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpParams getParams() {
		return client.getParams();
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		// Runs on any thread here; Android's AndroidHttpClient refuses requests on the main
		// thread.
		return client.execute(request);
	}

	public void close() {
		client.getConnectionManager().shutdown();
	}
}
