/*
 * A shared instance that draws a random four-character code on a 120x48 image. It keeps that code
 * until the next createBitmap, so getCode always matches the picture made last.
 */
package com.branelor.client.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：随机4位字符画在图片上，getCode返回最近一张图片的字符
 */
public class CaptchaManager {

	/**
	 * 55 characters; 0, 1, I, O, i, l and o are left out.
	 */
	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4, LINES = 4;

	private static CaptchaManager instance;
	private final Random random = new Random();
	private String code = "";

	public static synchronized CaptchaManager getInstance() {
		if (instance == null)
			instance = new CaptchaManager();
		return instance;
	}

	/**
	 * 生成新的验证码图片
	 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++)
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 2 / 3);
		paint.setFakeBoldText(true);
		// step = 120 / 5 = 24, so character i sits at 12 + 24i plus up to 11 px of jitter; for
		// example, the last one lands at 84..95.
		int step = WIDTH / (LENGTH + 1);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			// The skew runs from -0.5 to 0.5 in steps of 0.1. The text size is 32, and the
			// baseline falls between 25 and 36.
			paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
			canvas.drawText(code.substring(i, i + 1), step / 2 + i * step + random.nextInt(step / 2),
					HEIGHT * 3 / 4 - random.nextInt(HEIGHT / 4), paint);
		}
		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINES; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一张图片上的验证码
	 */
	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, darker than the 0xEE background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
