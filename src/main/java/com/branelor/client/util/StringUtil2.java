package com.branelor.client.util;

public class StringUtil2 {
	public static boolean isEmpty(String src) {
		// Whitespace-only strings count as empty.
		return src == null || src.trim().length() == 0;
	}
	
	public static String getFileName(String path) {
		String fileName = "";
		try {
			// Returns the last '/' segment: "a/b/" gives "b", while null or "/" gives "".
			String[] splits = path.split("/");
			fileName = splits[splits.length-1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
}
