/*
 * Stand-in for Baidu Frontia's entry class (a sign-in SDK no registry serves): hands out the
 * authorization service. There is no API key and nothing to start.
 */
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaAuthorization;

public class Frontia {

	private static final FrontiaAuthorization authorization = new FrontiaAuthorization();

	public static FrontiaAuthorization getAuthorization() {
		return authorization;
	}
}
