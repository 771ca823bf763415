/*
 * Application class that stores itself as a static instance in onCreate and keeps weak references
 * to the activities BaseActivity registers. finishAllActivities finishes those still alive, and
 * exitApp does that and then ends the process. getInstance returns null until onCreate has run.
 */
package com.branelor.client.base;

import android.app.Activity;
import android.os.Process;

import com.baidu.frontia.FrontiaApplication;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 程序入口 application
 */

public class RootApp extends FrontiaApplication {

	private static RootApp instance;
	private List activities;

	public RootApp() {
		activities = new LinkedList();
	}

	public static RootApp getInstance() {
		return instance;
	}

	/**
	 * 将activity加入集合
	 */
	public void addActivity(Activity activity) {
		// Weak references let finished activities be garbage collected; nothing here removes
		// entries, so the list grows with each registered activity.
		activities.add(new WeakReference(activity));
	}

	/**
	 * 关闭所有activity
	 */
	public void finishAllActivities() {
		for (WeakReference weakreference : (List<WeakReference>) activities) {
			// References that were cleared, or activities already finishing, are skipped.
			Activity activity = (Activity) weakreference.get();
			if (activity != null && !activity.isFinishing())
				activity.finish();
		}

	}

	/**
	 * 退出整个APP，并关闭程序进程
	 */
	public void exitApp() {
		// finish only asks the activities to close, and the process is killed right after.
		instance.finishAllActivities();
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
