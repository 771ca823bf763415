/*
 * Sends an invite code to one of two server endpoints and, when the JSON reply reports success,
 * stores the returned name, date and folder in public static fields for other code to read.
 * Callers should read coupleName, coupleDate and coupleOrderId only after login returns true. A
 * failed call leaves those fields as an earlier successful call set them.
 */
package com.branelor.client.arwindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeHelper {
	private static String loginTag = "login";
	private static String loginURL = "https://studios.example/invitecode.php";
	private static String loginURL2 = "https://studios.example/trialinvitecode.php";
	/**
	 * Written only by a successful login and never cleared by a failed one.
	 */
	public static String coupleName = ""; 
	public static String coupleDate = "";
	private static String KEY_SUCCESS = "result";
	private static String KEY_ERROR = "msg";
	private static String KEY_NAME = "ordertitle";
	private static String KEY_DATE = "orderdate";
	private static String KEY_ORDERID = "folder";
	public static String coupleOrderId = "";
	
	/**
	 * flag 1 posts to the invite endpoint and flag 2 to the trial one. Any other flag sends
	 * nothing and returns false. Of the arguments, only pass is sent, as the id parameter.
	 */
	public static boolean login(String email, String pass,int flag) {
		boolean bRet = false;
		// Building Parameters
		List params = new ArrayList();
		params.add(new BasicNameValuePair("tag", loginTag));
		params.add(new BasicNameValuePair("id", pass));

		// getting JSON Object

		JSONObject json = null;
		if (flag == 1) {
			json = JsonParser.getJSONFromUrl(System.getProperty("branelor.invite", loginURL), params);
		} else if (flag == 2) {
			json = JsonParser.getJSONFromUrl(System.getProperty("branelor.trialinvite", loginURL2), params);
		}
		// check for login response
		if (json != null) {
			try {
				// Only a result of "1" succeeds. "0" logs the server's msg, any other value is
				// logged as undefined, and a missing key throws JSONException and is logged; each
				// of these falls through to return false.
				if (json.getString(KEY_SUCCESS).compareTo("1") == 0) {
					// user successfully logged in
					coupleName = json.getString(KEY_NAME);
					coupleDate = json.getString(KEY_DATE);
					coupleOrderId = json.getString(KEY_ORDERID);

					return true;
				} else if (json.getString(KEY_SUCCESS).compareTo("0") == 0) {
					// Error in login
					DebugLog.LOGE(json.getString(KEY_ERROR));
				} else {
					DebugLog.LOGE("Underfined json result.");
				}
			} catch (JSONException e) {
				DebugLog.LOGE(e.getMessage());
			}
		}

		return bRet;
	}

}
