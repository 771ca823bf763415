/*
 * Replacement for afinal's AjaxCallBack<T>, the callback of the HTTP client
 * net.tsz.afinal.FinalHttp. The client calls each method on the main thread; the bodies here do
 * nothing, so subclasses override what they need and may call super.
 */
package net.tsz.afinal.http;

/**
 * Lacks afinal's progress(boolean, int), so onLoading's pace cannot be set.
 */
public class AjaxCallBack<T> {

	/** The request is about to be sent. */
	public void onStart() {
	}

	/** count bytes expected (-1 when unknown), current bytes received so far. */
	public void onLoading(long count, long current) {
	}

	/** The body as a String, or the downloaded File. */
	public void onSuccess(T t) {
	}

	/** The error, the HTTP status (0 when none came) and a message. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
