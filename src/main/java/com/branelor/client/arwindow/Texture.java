package com.branelor.client.arwindow;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pixel data held as RGBA bytes, 4 per pixel, row by row.
 */
public class Texture {
	public int mWidth; // The width of the texture.
	public int mHeight; // The height of the texture.
	public int mChannels; // The number of channels.
	public byte[] Data = null; // Texture content
	public boolean HasLoaded; // true if loaded else false
	public String FilePath = ""; // Path of texture file
	public int Id;

	/** 
	 * Factory function to create an instance of Texture for a file.
	 * The texture data is not loaded until load() is called. */
	public static Texture create(int id, String fileName) {
		Texture texture = new Texture();
		texture.Id = id;
		texture.FilePath = fileName;
		texture.HasLoaded = false;
		return texture;
	}

	/**
     * Loads a texture either from an APK asset or from a file path. */
	public static Texture loadTextureFromAsset(int texId, String fileName, boolean isContentPath, AssetManager assets) {
    	// Create an input stream to read the file
		InputStream inputStream;
		BufferedInputStream bufferedStream = null;
		try {
			if (isContentPath) {
				inputStream = assets.open(fileName, AssetManager.ACCESS_BUFFER);
			}
			else {
				inputStream = new FileInputStream(fileName);
			} 
		    bufferedStream = new BufferedInputStream(inputStream);
		    
		    // Decode the image file
		    Bitmap bitMap = BitmapFactory.decodeStream(bufferedStream);
		    // A file that is not a decodable image gets the blank texture below
		    if (bitMap == null) {
		    	bufferedStream.close();
		    	throw new IOException("Not a decodable image: " + fileName);
		    }

		    // Read the pixels of the texture
		    int[] data = new int[bitMap.getWidth() * bitMap.getHeight()];
		    bitMap.getPixels(data, 0, bitMap.getWidth(), 0, 0, bitMap.getWidth(),
		        bitMap.getHeight());

		    // RGBA color format
		    // Allocate the byte buffer
		    byte[] bufData = new byte[bitMap.getWidth() * bitMap.getHeight() * 4];

		    for (int i = 0; i < bitMap.getWidth() * bitMap.getHeight(); ++i) {
		      int colour = data[i];
		      bufData[(i * 4)] = (byte) (colour >>> 16); // Red component
		      bufData[(i * 4) + 1] = (byte) (colour >>> 8); // Green component
		      bufData[(i * 4) + 2] = (byte) colour; // Blue component
		      bufData[(i * 4) + 3] = (byte) (colour >>> 24); // Alpha component
		    }

		    Texture texture = new Texture();
		    texture.mWidth = bitMap.getWidth();
		    texture.mHeight = bitMap.getHeight();
		    texture.mChannels = 4;
		    texture.Data = bufData;
		    texture.HasLoaded = true;
		    texture.Id = texId;
		    
		    bufferedStream.close();
		    inputStream.close();
		    
		    return texture;
		} catch (IOException e) {
		    DebugLog.LOGE(
		        "Failed to log texture '" + fileName + "' from APK. Creating a blank texture");
		    DebugLog.LOGI(e.getMessage());
		    
		    // Create a blank 1x1 default texture to prevent system crash if texture is missing
		    Texture texture = new Texture();
		    texture.mWidth = 1;
		    texture.mHeight = 1;
		    texture.mChannels = 4;
		    // Placeholder: 4 bytes, RGB all zero, alpha 1 out of 255.
		    byte[] bufData = new byte[texture.mWidth * texture.mHeight * texture.mChannels];
		    
		      int colour = 0;		      
		      for (int i = 0; i < texture.mWidth * texture.mHeight; ++i) {
			      bufData[(i * 4)] = (byte) (colour >>> 16); // Red component
			      bufData[(i * 4) + 1] = (byte) (colour >>> 8); // Green component
			      bufData[(i * 4) + 2] = (byte) colour; // Blue component
			      bufData[(i * 4) + 3] = 1; // Alpha component
		    }
		    
		    texture.Data = bufData;
		    // HasLoaded stays false so callers can tell the placeholder from real data.
		    texture.HasLoaded = false;
		    
		    return texture;
		  }
	}

	public byte[] getData() {
		return Data;
	}

  /**
   * Explicitly loads the texture from FilePath into memory.
   **/
  public void load() {
	  DebugLog.LOGI("Texture load starting for file: " + FilePath);
	    
	// Does nothing once loaded. A placeholder keeps HasLoaded false, so calling load() again
	// retries the file.
	if (!HasLoaded) {
		try {
		    // Create an input stream to read the file
			InputStream inputStream = new FileInputStream(FilePath);
		    BufferedInputStream bufferedInputStream = 
		    	new BufferedInputStream(inputStream);
	
		    // Decode the image file
		    Bitmap bitMap;
		    bitMap = BitmapFactory.decodeStream(bufferedInputStream);
		    // A file that is not a decodable image gets the blank texture below
		    if (bitMap == null) {
		    	bufferedInputStream.close();
		    	throw new IOException("Not a decodable image: " + FilePath);
		    }
	
		    // Read the pixels of the texture
		    int[] data = new int[bitMap.getWidth() * bitMap.getHeight()];
		    bitMap.getPixels(data, 0, bitMap.getWidth(), 0, 0, bitMap.getWidth(), bitMap.getHeight());
	
		    // RGBA color format
		    // Allocate the byte buffer
		    byte[] bufData = new byte[bitMap.getWidth() * bitMap.getHeight() * 4];
		
		    for(int i = 0; i < bitMap.getWidth() * bitMap.getHeight(); ++i) {
		      int colour = data[i];    
		      bufData[(i * 4)] = (byte) (colour >>> 16); // Red component
		      bufData[(i * 4) + 1] = (byte) (colour >>> 8); // Green component
		      bufData[(i * 4) + 2] = (byte) colour; // Blue component
		      bufData[(i * 4) + 3] = (byte) (colour >>> 24); // Alpha component
		    }
	
		    mWidth = bitMap.getWidth();
		    mHeight = bitMap.getHeight();
		    mChannels = 4;
		    Data = bufData;
		    HasLoaded = true;
		    
		    bufferedInputStream.close();
			inputStream.close();	    
		} catch (IOException e) {
		    DebugLog.LOGE("Failed to load texture: '" + FilePath + ". Creating a blank texture");
		    DebugLog.LOGI(e.getMessage());
		    
		    // Create a blank 1x1 default texture, prevents system crash if texture is missing
		    mWidth = 1;
		    mHeight = 1;
		    mChannels = 4;
		    byte[] bufData = new byte[mWidth * mHeight * mChannels];
		    
		      int colour = 0;		      
		      for (int i = 0; i < mWidth * mHeight; ++i) {
			      bufData[(i * 4)] = (byte) (colour >>> 16); // Red component
			      bufData[(i * 4) + 1] = (byte) (colour >>> 8); // Green component
			      bufData[(i * 4) + 2] = (byte) colour; // Blue component
			      bufData[(i * 4) + 3] = 1; // Alpha component
		    }
		    
		    Data = bufData;
			// Because HasLoaded is false, unload() leaves this placeholder's Data in place.
			HasLoaded = false;
		}
	}
  } // of load

  /**
   * Clears only data from a successful load; mWidth, mHeight and mChannels become 0.
   */
  public void unload() {
	if (HasLoaded) {
		Data = null;
		
		mWidth = 0;
		mHeight = 0;
		mChannels = 0;
		
		HasLoaded = false;
	}
  }

}
