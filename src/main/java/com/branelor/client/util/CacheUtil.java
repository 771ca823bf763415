/*
 * Finds the app's cache locations and reports or clears their contents through ImageUtils. Both
 * public methods build the same directory list with collectCacheFiles. getCacheSize always asks
 * for internal locations only, while clearCache lets the caller also include the external ARApp
 * directory.
 */
package com.branelor.client.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 与缓存相关的工具类
 */
public class CacheUtil {
    /** 
     * 获取缓存大小
     * ImageLoader缓存 + 应用生成的图片
     * @param context
     */
    public static String getCacheSize(Context context) {  
    	// If collecting or sizing throws, the reported size falls back to "0B".
    	String cacheSize = "0B"; 
    	List fileList = null;
    	try {
    		fileList = collectCacheFiles(context, true);   	
    		cacheSize = ImageUtils.calculateFilesSize(fileList, true);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return cacheSize;
    }   
    
    /** 
     * 清除缓存
     * @param context
     * @param internalOnly
     */
    public static void clearCache(Context context, boolean internalOnly) {   
    	List fileList = collectCacheFiles(context, internalOnly);
    	ImageUtils.clearFilesAndGetSize(fileList);
    }  
    
    /**
     * 收集所有缓存文件
     * @param context
     * @param internalOnly
     */
    private static List collectCacheFiles(Context context, boolean internalOnly) {
    	// An exception while the list is built is printed, and the entries added before it are
    	// still returned, so callers never get null.
    	List fileList = new ArrayList();
    	try {
			//ImageLoader里设置的缓存内部目录
			fileList.add(new File(context.getCacheDir() + "/image_loader_cache"));
			//应用生成的图片				
			fileList.add(StorageUtil.getAppDir());
			if (!internalOnly) {
				fileList.add(new File(Environment.getExternalStorageDirectory() + "/ARApp"));	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
    }
}
