/*
 * Stand-in for Baidu Frontia's FrontiaApplication (a sign-in and cloud service SDK that no
 * registry serves). It is a plain Application; the SDK's own start-up is not rebuilt.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
