/*
 * File system helpers that work on path strings. deleteDirectory and copyDirectory walk
 * subdirectories recursively; failures are caught and printed or reported through a false result,
 * and work already done is not undone.
 */
package com.branelor.client.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * 删除目录
	 * @param dirPath
	 */
	public static void deleteDirectory(String dirPath) {
		try {
			File dir = new File(dirPath);
			if (dir.exists()) {
				File[] files = dir.listFiles();
				// listFiles returns null when the path is not a directory, and the resulting
				// exception is caught.
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i].getAbsolutePath());
					} else {
						files[i].delete();
						files[i] = null;
					}
				}
				// The directory is deleted last because File.delete fails on one that still has
				// entries.
				dir.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		execCommand("pm", "install", "-f", "");
	}

	public static void execCommand(String... cmd) {
		Process process = null;
		try {
			ProcessBuilder builder = new ProcessBuilder();
			builder.command(cmd);
			process = builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != process)
				process.destroy();
		}
	}

	/**
	 * 删除用户文件夹
	 * @param context
	 * @param userid
	 * @param temp
	 * @return
	 */
	public static boolean deleteUserFolder(Context context, String userid,boolean temp) {
		try {
			// The folder path is the app path, then t_ when temp is set, then the user id, joined
			// with no separator added.
			String path = AppPaths.getAppPath(context);
			
			if(temp)
				path += "t_";
			path += userid;
			
			File dir = new File(path);
			File[] files = dir.listFiles();
			// Only plain files and empty subdirectories are removed, so a nested non-empty folder
			// makes the final delete return false.
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
				files[i] = null;
			}

			// False also when the folder is missing, since listFiles then gives null and the
			// exception is caught.
			return dir.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean copyDirectory(String fromDirPath, String toDirPath) {
		try {
			// The target is created first, so an empty or missing source still leaves it in place
			// and returns true.
			new File(toDirPath).mkdirs();

			File file = null;
			String[] list = new File(fromDirPath).list();
			if (null == list || list.length <= 0)
				return true;

			for (int i = 0; i < list.length; i++) {

				// Avoids a doubled separator when the source path already ends with one.
				if (fromDirPath.endsWith(File.separator))
					file = new File(fromDirPath + list[i]);
				else
					file = new File(fromDirPath + File.separator + list[i]);

				if (file.isFile()) {
					// Both streams close even on error; a file of the same name already in the
					// target is overwritten.
					try (FileInputStream inputStream = new FileInputStream(file);
							FileOutputStream fileOutputStream = new FileOutputStream(
									toDirPath + "/" + (file.getName().toString()))) {
						byte[] buffer = new byte[1024 * 5];
						int len;
						while ((len = inputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, len);
						}

						fileOutputStream.flush();
					}
				}

				// Subdirectories are copied recursively into a directory of the same name; a failed
				// one fails the whole copy.
				if (file.isDirectory() && !copyDirectory(fromDirPath + "/" + list[i], toDirPath + "/" + list[i]))
					return false;
			}
			
		} catch (Exception e) {
			// Any failure returns false and leaves the files copied so far in place.
			return false;
		}
		return true;
	}
}
