/*
 * Builds the app's data directory path on either the external storage root or StorageUtil's
 * mounted SD path, chosen by the saved internal-SD flag.
 */
package com.branelor.client.util;

import android.content.Context;

public class AppPaths {
	private static final String externalRoot = android.os.Environment
	.getExternalStorageDirectory().getPath();
	
	public static final String externalDataDir = externalRoot+"/Android/data/com.acmeapp.client" + "/Acmeapp/.";

	/**
	 * Evaluated once at class load, so it runs the mount command at that moment and keeps that
	 * result for the life of the process.
	 */
	public static final String internalDataDir = StorageUtil.getMountedSdPath()+"/Android/data/com.acmeapp.client" + "/Acmeapp/.";

	public static String getAppPath(Context context) {
		return (StorageUtil.isInternalSdSelected(context) ? StorageUtil.getMountedSdPath()
				: externalRoot) + "/Android/data/com.acmeapp.client" + "/Acmeapp/.";
	}

}
