package com.branelor.client.util;

import java.lang.reflect.Field;

/**
 * Looks up 36 drawable ids, emoji_000 to emoji_035, by reflection on the static fields of
 * DrawableResources, in index order. A field that is missing or can't be read leaves a null entry
 * and the loop goes on.
 */
public class EmojiResources {
	
	public static final Integer[] getEmojiResourceIds(){
		Integer[] ids = new Integer[36];
		for(int i=0; i<ids.length; i++){
			try {
				Field field = null;
				String name = null;
				// Zero-pads the index to three digits, e.g. 7 becomes emoji_007.
				if(i < 10)
					name = "emoji_00" + i;
				else if(i < 100)
					name = "emoji_0" + i;
				else
					name = "emoji_" + i;
				
				field = com.branelor.client.DrawableResources.class.getDeclaredField(name);
				int id = Integer.parseInt(field.get(null).toString());
				ids[i] = id;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ids;
	}
}
