/*
 * Stand-in for Baidu Frontia's authorization listeners (a sign-in SDK no registry serves).
 */
package com.baidu.frontia.api;

import com.baidu.frontia.FrontiaUser;

public class FrontiaAuthorizationListener {

	/** 第三方授权结果回调 */
	public interface AuthorizationListener {
		void onSuccess(FrontiaUser user);

		void onFailure(int errCode, String errMsg);

		void onCancel();
	}
}
