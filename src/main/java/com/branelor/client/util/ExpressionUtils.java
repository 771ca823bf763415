package com.branelor.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.branelor.client.DrawableResources;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji tokens of the form emoji_ plus three digits into inline images. getEmojiSpan builds
 * one token for an index from EmojiResources, while replaceEmojis scans free text and looks each
 * matched token up in DrawableResources by reflection. Each found token gets an ImageSpan over its
 * characters, so the text stays the same and only its display changes.
 */
public class ExpressionUtils {

	/**
	 * 获取SpannableString对象
	 * @param context
	 * @param index 如:emoji_000,就为0; emoji_001就为1....
	 * @return
	 */
	public static SpannableString getEmojiSpan(Context context, int index) {
		SpannableString ss = null;
		try {
			Bitmap bit = BitmapFactory.decodeResource(context.getResources(),
					EmojiResources.getEmojiResourceIds()[index]);
			ImageSpan imageSpan = new ImageSpan(context, bit);

			String str;
			if (index < 10)
				str = "emoji_00" + index;
			else if (index < 100)
				str = "emoji_0" + index;
			else
				str = "emoji_" + index;
			ss = new SpannableString(str);
			// The span covers the nine characters of a three-digit token.
			int len = "emoji_000".length();
			ss.setSpan(imageSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	/**
	 * 文本框根据表情格式替换为图片
	 * @param context
	 * @param text 文本
	 * @return
	 */
	public static SpannableString replaceEmojis(Context context,
			String text) {
		SpannableString sp = new SpannableString(text);
		// Matches any emoji_ followed by three digits, in any case. The field lookup below uses the
		// matched text in lower case, as the drawables are named.
		Pattern pattern = Pattern.compile("emoji_[0-9]{3}",
				Pattern.CASE_INSENSITIVE);
		try {
			// A thrown error stops the scan, but spans already set stay in the returned text.
			applyEmojiSpans(context, sp, pattern, 0);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return sp;
	}

	/**
	 * Handles the first match at or after index, then recurses from that match's end with a fresh
	 * matcher and returns, so each token adds one level of recursion.
	 */
	public static void applyEmojiSpans(Context context, SpannableString sp,
			Pattern pattern, int index) throws IllegalAccessException,
			NoSuchFieldException {
		Matcher matcher = pattern.matcher(sp);
		while (true) {
			if (!matcher.find())
				return;
			String group = matcher.group();
			if (matcher.start() < index)
				continue;

			// A token with no matching field throws NoSuchFieldException out to replaceEmojis,
			// which ends the scan there.
			int id = Integer.parseInt(DrawableResources.class.getDeclaredField(
					group.toLowerCase(Locale.US)).get(null).toString());

			if (id == 0)
				continue;
			try {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), id);
				ImageSpan imageSpan = new ImageSpan(bitmap);
				int start = matcher.start();
				int end = group.length() + start;
				sp.setSpan(imageSpan, matcher.start(), end,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// Recurses only when text remains after this token.
				if (end < sp.length())
					applyEmojiSpans(context, sp, pattern, end);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// A bitmap that runs out of memory leaves this token as plain text and moves on to
				// the next match.
				continue;
			}
			return;
		}
	}
}
