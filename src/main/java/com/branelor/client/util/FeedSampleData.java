/*
 * Builds random sample data for a feed and formats the current time as a string.
 * buildMockFeedItems makes one raw map per entry of the photo list, holding that photo, type "0",
 * a fixed sender name, and like and comment counts, all as strings.
 */
package com.branelor.client.util;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 用来随机构造数据的临时用JAVA类
 */
public class FeedSampleData {

	public static String[] photoUrls = {
			"http://photo.hellorf.com/middle/65/87/34/10307467.jpg",
			"http://photo.hellorf.com/middle/107/45/67/10307471.jpg",
			"http://photo.hellorf.com/middle/116/70/50/10161101.jpg",
			"http://photo.hellorf.com/middle/0/90/121/10307544.jpg",
			"http://photo.hellorf.com/middle/40/116/97/10326737.jpg",
			"http://photo.hellorf.com/middle/14/45/53/10161164.jpg",
			"http://photo.hellorf.com/middle/60/113/76/10161112.jpg",
			"http://photo.hellorf.com/middle/2/114/40/10157924.jpg"};

	public static String getTimestamp(){
		
		// The pattern uses hh, a 12-hour clock, so 1 AM and 1 PM give the same hour digits.
		return DateFormat.format("yyyyMMddhhmmss" , Calendar.getInstance(Locale.CHINA)) + "";
	}
	
	public static List buildMockFeedItems() {

		List items = new ArrayList();

		Random random = new Random();

		for (int i = 0; i < photoUrls.length; i++) {

			Map item = new HashMap();
			
			item.put("mediaFile", photoUrls[i]);
			item.put("type", "0");
			item.put("senderName", "Tester");
			// nextInt(99) yields 0 to 98, so each count has at most two digits.
			item.put("itemLikeCount", random.nextInt(99)+"");
			item.put("commentCount", random.nextInt(99)+"");
	
			items.add(item);
		}
		
		return items;
	}
}
