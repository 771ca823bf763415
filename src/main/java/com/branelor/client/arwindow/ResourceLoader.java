/*
 * Reads plain-text resource lists from the device's file system. loadResListFile scans a list file
 * for Videos, Textures and 3DObjects headers and hands the shared reader to the matching section
 * loader. That loader consumes lines up to the closing brace, and scanning then continues after
 * it. Texture entries become Texture objects in the caller's vector, video entries go to the
 * VideoPlayerManager by position, and loadTrackersFile separately collects tracker names.
 */
package com.branelor.client.arwindow;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class ResourceLoader {
	/**
	 * Each entry line is split on commas into key=value pairs, taking the file name from the first
	 * pair and the numeric id from the second. For example "x=a.png,y=2001" gives rootPath+"a.png"
	 * and id 2001. A missing pair or a non-numeric id throws, and the whole load then reports
	 * false.
	 */
	private static boolean loadTexList(BufferedReader reader, String rootPath, Vector textures, Vector obj3dArray)
	{
		try {
			String textureLine = reader.readLine();
			Texture texture;
			while(textureLine != null){
				// The line with the closing brace ends the section and is consumed here, so the
				// caller's next read starts after it.
				if(textureLine.contains("}")){
					break;
				}
				String[] sliceItems = textureLine.split(",");
				String fileName = sliceItems[0].split("=")[1];
				int textureId = Integer.valueOf(sliceItems[1].split("=")[1]);
				
				texture =  Texture.create(textureId, rootPath+fileName);
				textures.add(texture);
				
				//3D object map
				if(textureId>=2000 && textureId<3000){
					obj3dArray.add(Integer.valueOf(textureId));
				}

				textureLine = reader.readLine();
			}
		} catch (Exception e) {
			DebugLog.LOGE(e.getMessage());
			return false;
		}
		return true;
	}
	
	private static boolean loadMoviesList(BufferedReader reader, Activity activity, String rootPath, VideoPlayerManager manager)
	{
		try {
			String videoLine = reader.readLine();
			int i=0;
			while(videoLine != null){
				if(videoLine.contains("}")){
					break;
				}
				String[] sliceItems = videoLine.split(",");
				String fileName = sliceItems[0].split("=")[1];
				int playerId = Integer.valueOf(sliceItems[1].split("=")[1]);
				// Player slots follow the order of lines in the section, starting at 0, and the
				// parsed id is passed separately; the last two arguments are always 0 and false.
				manager.updateRequestInfoForPlayer(i, playerId, rootPath + fileName, 0, false);
				i++;
				videoLine = reader.readLine();
			}
		} catch (Exception e) {
			DebugLog.LOGE(e.getMessage());
			return false;
		}
		return true;
	}

	public static boolean loadResListFile(String folderName, String fileName, Activity activity, VideoPlayerManager manager, Vector textures, Vector obj3dArray)
	{
		try{
			// folderName is joined without a separator, so it must already end with one; it is
			// also the prefix of every listed resource path.
			String filePath = folderName+fileName;
            InputStream inputStream = new FileInputStream(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String readerLine = reader.readLine();
            boolean ret = true;
            while(readerLine != null){
            	if(readerLine.contains("Videos={")){
            		ret = loadMoviesList(reader, activity, folderName, manager);
            		if(!ret){
            			reader.close();
            			inputStream.close();
            			return false;
            		}
            	}
            	else if(readerLine.contains("Textures={")){
            		ret = loadTexList(reader, folderName, textures, obj3dArray);
            		if(!ret){
            			reader.close();
            			inputStream.close();
            			return false;
            		}
            	}
            	else if(readerLine.contains("3DObjects={")){
            		//The 3D objects section is skipped
            		while(readerLine != null){
            			if(readerLine.contains("}")){
            				break;
            			}
            			readerLine = reader.readLine();
            		}
            	}
            	readerLine = reader.readLine();
            }
            reader.close();
            inputStream.close();
        }catch (Exception e) {
			DebugLog.LOGE(e.getMessage());
			return false;
		}
		return true;
	}
	
	public static Vector loadTrackersFile(String filePath){
		Vector vTrackers = new Vector();
		try {
            InputStream inStream = new FileInputStream(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
            String readerLine = reader.readLine();
            while(readerLine != null){
            	// Takes the text between the first and second '='. A line with nothing after
            	// "Name=" throws, and any failure makes the result null rather than an empty
            	// vector.
            	if(readerLine.contains("Name=")){
            		String[] sliceItems = readerLine.split("=");
            		String trackName = sliceItems[1];
            		vTrackers.add(trackName);
            	}
            	readerLine = reader.readLine();
            }
            reader.close();
            inStream.close();
        }catch (Exception e) {
			DebugLog.LOGE(e.getMessage());
			vTrackers = null;
		}
        return vTrackers;
	}
}
