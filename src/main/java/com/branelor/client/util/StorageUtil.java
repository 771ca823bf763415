/*
 * Locates app folders on external storage and on a mounted SD card, reports total and free space
 * for each, and keeps the user's internal-SD choice in preferences. The directory getters all
 * build under the external storage root, create missing folders, and return null when storage is
 * not mounted. The SD path comes from parsing the mount command's output in getMountedSdPath,
 * which the internal size methods, AppPaths and the storage picker depend on. Space figures are
 * formatted strings, defaulting to "0GB" on failure.
 */
package com.branelor.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StorageUtil {
	
	/**
	 * Shared by getStorageSubDir, getAppDir and getBranelorDir; as a mutable public static,
	 * changing it moves all three locations.
	 */
	public static String appDirName = "speedstar";
	private static String branelorDirName = "acmeappdir";
	/**
	 * 获取外部存储根目录指定子目录 subDir是文件夹名
	 */
	public static File getStorageSubDir(String subDir) {
		File file = null;
		try {
			if (isExternalMounted()) {
				File fileRoot = Environment.getExternalStorageDirectory();
				file = new File(fileRoot.getPath() + "/" + appDirName + "/" + subDir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}
	
	public static String getAlbumDir() {
		String albumDir = null;
		try {
			if (isExternalMounted()) {
				File fileRoot = Environment.getExternalStorageDirectory();
				albumDir = fileRoot.getPath() + "/" + "我的相册";
				File file = new File(albumDir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the File getters, an exception after the path is built still returns that path
		// rather than null.
		return albumDir;
	}
	
	/**
	 * 获取外部存储根目录下的应用目录
	 */
	public static File getAppDir(){
		File file = null;
		try {
			if (isExternalMounted()) {
				File fileRoot = Environment.getExternalStorageDirectory();
				file = new File(fileRoot.getPath() + "/" + appDirName);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}
	
	/**
	 * 返回 文件存储路径
	 */
	public static File getBranelorDir(){
		File file = null;
		try {
			if (isExternalMounted()) {
				File fileRoot = Environment.getExternalStorageDirectory();
				// Nests this folder inside the app folder, so one mkdirs creates both.
				file = new File(fileRoot.getPath() + "/" + appDirName +"/"+branelorDirName);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}
	
	public static String getExternalTotalSize(Context context) {
		String result = "0GB";
		try {
			if (isExternalMounted()) {
				File fileRoot = Environment.getExternalStorageDirectory();
				StatFs statFs = new StatFs(fileRoot.getPath());
				long blockSizeLong = statFs.getBlockSize();
				long blockCountLong = statFs.getBlockCount();
				// Both factors are longs before multiplying, so 4096-byte blocks times 1,000,000
				// blocks gives 4,096,000,000 bytes without int overflow; Formatter turns that into
				// a readable size string.
				long size = blockSizeLong * blockCountLong;
				result = Formatter.formatFileSize(context, size);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getExternalAvailableSize(Context context){
		String result = "0GB";
		try {
			if (isExternalMounted()) {
				File fileRoot = Environment.getExternalStorageDirectory();
				StatFs statFs = new StatFs(fileRoot.getPath());
				long blockSizeLong = statFs.getBlockSize();
				// Counts only the blocks free for apps to use rather than all blocks.
				long blockCountLong = statFs.getAvailableBlocks();
				long size = blockSizeLong * blockCountLong;
				result = Formatter.formatFileSize(context, size);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getInternalTotalSize(Context context) {
		String result = "0GB";
		try {
			// getMountedSdPath may return null or a path StatFs cannot use. Then the "0GB"
			// default is returned.
			String path = getMountedSdPath()+"/";
			File fileRoot = new File(path);
			StatFs statFs = new StatFs(fileRoot.getPath());
			long blockSizeLong = statFs.getBlockSize();
			long blockCountLong = statFs.getBlockCount();
			long size = blockSizeLong * blockCountLong;
			result = Formatter.formatFileSize(context, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getInternalAvailableSize(Context context){
		String result = "0GB";
		try {
			// Same as getInternalTotalSize except that it counts available blocks.
			String path = getMountedSdPath()+"/";
			File fileRoot = new File(path);
			StatFs statFs = new StatFs(fileRoot.getPath());
			long blockSizeLong = statFs.getBlockSize();
			long blockCountLong = statFs.getAvailableBlocks();
			long size = blockSizeLong * blockCountLong;
			result = Formatter.formatFileSize(context, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 外部存储是否可用，即是否挂载
	 */
	public static boolean isExternalMounted() {
		boolean flag = false;
		try {
			// Any state other than mounted, read-only included, gives false, as does an exception.
			flag = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	public static String getMountedSdPath() {
		// Runs the mount command and joins, one per line, the second space-separated column of
		// every line that contains "fat" or "fuse". Returns null if the command cannot start,
		// and "" when no line matches.
		String s = "";
		Process process;
		BufferedReader bufferedreader = null;
		try {
			process = Runtime.getRuntime().exec("mount");
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			bufferedreader = new BufferedReader(isr);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		try {
			String line = "";
			while ((line = bufferedreader.readLine()) != null) {
				// These lines are dropped before the type checks, so such mounts are excluded even
				// when they are fat or fuse.
				if (line.contains("secure") || line.contains("asec"))
					continue;
				// contains is a substring test, so a type such as vfat also matches.
				if (line.contains("fat")) {
					String columns[] = line.split(" ");
					if (null != columns && columns.length > 1) {
						s = s.concat(columns[1] + "\n");
					}
				} else if (line.contains("fuse")) {
					String columns[] = line.split(" ");
					if (null != columns && columns.length > 1)
						s = s.concat(columns[1] + "\n");
				}

			}

			// With two or more "/mnt/" occurrences the first mount path is skipped and the next one
			// returned. With exactly one occurrence, null is returned.
			if (s.contains("/mnt/")) {
				// Counts "/mnt/" across the whole joined string rather than per line; for
				// "/mnt/a\n/mnt/b\n" the count is 2 and "/mnt/b" is returned.
				int mntCount = countOccurrences(s, "/mnt/");
				String[] paths = s.split("\n");
				if (mntCount > 1 && paths.length > 1)
					return paths[1];
				// 仅有一个 /mnt/ 挂载点时返回 null
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the command's streams, the reader's included.
			process.destroy();
		}
		// Without "/mnt/", the first mount path found.
		return s.split("\n")[0];
	}

	/**
	 * Counts matches by cutting the string after each one while keeping its last character, so
	 * overlapping matches count. For "/mnt/a\n/mnt/b\n": match at 0 leaves "/a\n/mnt/b\n", match
	 * at 3 leaves "/b\n", giving 2. findStr must be non-empty, or the first cut throws
	 * StringIndexOutOfBoundsException.
	 */
	public static int countOccurrences(String s, String findStr) {
		int count = 0;
		int index = s.indexOf(findStr);

		while (index != -1) {
			count++;
			s = s.substring(index + findStr.length() - 1);
			index = s.indexOf(findStr);
		}
		return count;
	}
	
	/**
	 * Stores the choice in "AcmeappInternal" under "InternalSD"; isInternalSdSelected reads it
	 * with false as default, so external storage is assumed until this is set.
	 */
	public static final void setInternalSdFlag(Context context, boolean flag) {
		SharedPreferences indexSp = context.getSharedPreferences("AcmeappInternal", Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = indexSp.edit();
		edt.putBoolean("InternalSD", flag);
		edt.commit();
	}
	
	public static final boolean isInternalSdSelected(Context context) {
		SharedPreferences indexSp = context.getSharedPreferences("AcmeappInternal", Context.MODE_PRIVATE);
		return indexSp.getBoolean("InternalSD", false);
	}
}
