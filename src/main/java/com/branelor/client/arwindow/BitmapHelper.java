/*
 * Turns raw pixel arrays into bitmaps and writes bitmaps to numbered PNG files.
 * createBmpFromBuffer flips rows and swaps the red and blue fields of a 16-bit bitmap. printPng
 * flips and rotates a bitmap, picks the first unused file name, writes the file and recycles the
 * bitmap it wrote.
 */
package com.branelor.client.arwindow;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ShortBuffer;

public class BitmapHelper {

	/**
	 * data must hold at least width*height ints.
	 */
	public static Bitmap createBmpFromBuffer(int[] data, int width, int height) {
		int[] pixelArray = data;
		int pixelCount=width*height;
		int j=pixelCount-width;
		Bitmap bitmap;

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		// Starting at the last row's offset with a negative stride writes rows bottom-up, which
		// flips the image vertically. Example: width 4, height 3 reads rows from indices 8, then
		// 4, then 0.
		bitmap.setPixels(pixelArray, j, -width, 0, 0, width, height);

		short[] pixelArray16 = new short[pixelCount];
		ShortBuffer shortBuffer = ShortBuffer.wrap(pixelArray16);
		bitmap.copyPixelsToBuffer(shortBuffer);

		//Convert the BGR pixels to RGB pixels
		for (int i = 0; i < pixelArray16.length; ++i) {
			short v = pixelArray16[i];

			// Swaps the 5-bit fields at bits 0-4 and 11-15 and keeps the 6-bit middle field. The
			// 0xf800 mask drops the sign bits the short gained when widened. Example: 0xF800
			// becomes 0x001F.
			pixelArray16[i] = (short) (((v & 0x1f) << 11)
					| (v & 0x7e0)
					| ((v & 0xf800) >> 11));
		}

		// copyPixelsToBuffer left the position at the end, so without the rewind
		// copyPixelsFromBuffer would find no data to read.
		shortBuffer.rewind();
		bitmap.copyPixelsFromBuffer(shortBuffer);

		return bitmap;
	}
	
	public static String printPng(Bitmap bitmap,String pngPathName,boolean rotateVert,boolean rotateHorz,int rotateOrientation) {
		String strFileNum = "";
		String retFileName = "";
		int nIndex=0;

		Matrix rotateFlipType = new Matrix();
		// Flips are pre-applied and rotation post-applied, so the bitmap is flipped before it is
		// turned. The rotation is -90 degrees for orientation 1, 90 degrees for 2, and none for
		// any other value.
		if (rotateVert) {
			rotateFlipType.preScale(1.0f,-1.0f);
		}
		if (rotateHorz) {
			rotateFlipType.preScale(-1.0f, 1.0f);
		}
		switch (rotateOrientation) {
		case 1:
			rotateFlipType.postRotate(-90.0f);
			break;
		case 2:
			rotateFlipType.postRotate(90.0f);
			break;
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateFlipType, true);
		strFileNum = String.valueOf(0);
		retFileName = pngPathName+strFileNum+".png";
		File pngFile = new File(retFileName);
		// Counts up from 0 until a free name is found. Example: with name0.png and name1.png
		// present, name2.png is used.
		while(pngFile.exists()) {
			strFileNum = String.valueOf(++nIndex);
			retFileName =  pngPathName+strFileNum+".png";
			pngFile = new File(retFileName);
		}
		try {
			FileOutputStream out = new FileOutputStream(retFileName);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			DebugLog.LOGE(e.getMessage());
		} catch (IOException e) {
			DebugLog.LOGE(e.getMessage());
		} finally{
			if( bitmap != null ) {
				bitmap.recycle();
			}
		}
		return retFileName;
	}


}
