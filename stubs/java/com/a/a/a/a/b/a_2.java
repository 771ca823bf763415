/*
 * Replacement for afinal's AjaxCallBack<T> (obfuscated as com.a.a.a.a.b.a_2), the callback of the
 * HTTP client com.a.a.a.a.a_2. The client calls each method on the main thread; the bodies here do
 * nothing, so subclasses override what they need and may call super.
 */
package com.a.a.a.a.b;

public class a_2<T> {

	/** onStart: the request is about to be sent. */
	public void a() {
	}

	/** onLoading: count bytes expected (-1 when unknown), current bytes received so far. */
	public void a(long count, long current) {
	}

	/** onSuccess: the body as a String, or the downloaded File. */
	public void a(T t) {
	}

	/** onFailure: the error, the HTTP status (0 when none came) and a message. */
	public void a(Throwable t, int errorNo, String strMsg) {
	}
}
