/*
 * Stand-in for the SlidingMenu library (jfeinstein10; no registry serves the obfuscated build the
 * app calls). A FrameLayout that holds the content view, a left (behind) menu and a right
 * (secondary) menu, and opens one menu at a time over the content, leaving a strip of the
 * content (the behind offset) beside it; a tap on that strip brings back the content. No sliding
 * animation. Obfuscated names as the app calls them: a() shows the left menu, b() the right menu,
 * c() the content.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	// setMode values: 0 left menu only, 1 right only, 2 both.
	private static final int LEFT = 0;
	private static final int LEFT_RIGHT = 2;

	private final FrameLayout content = frame();
	private final FrameLayout menu = frame();
	private final FrameLayout secondaryMenu = frame();
	private int mode = LEFT;

	public SlidingMenu(Context context) {
		super(context);
		addView(content);
		for (FrameLayout m : new FrameLayout[] { menu, secondaryMenu }) {
			m.setBackgroundColor(Color.WHITE);
			// An open menu takes every touch inside it, so none reaches the content beneath.
			m.setClickable(true);
			addView(m);
		}
		c();
	}

	private FrameLayout frame() {
		FrameLayout frame = new FrameLayout(getContext());
		frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return frame;
	}

	private static void put(FrameLayout frame, View view) {
		frame.removeAllViews();
		frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void show(View shown) {
		menu.setVisibility(shown == menu ? VISIBLE : GONE);
		secondaryMenu.setVisibility(shown == secondaryMenu ? VISIBLE : GONE);
	}

	public void setContent(View view) {
		put(content, view);
	}

	public void setMenu(View view) {
		put(menu, view);
	}

	public void setSecondaryMenu(int layoutResID) {
		put(secondaryMenu, LayoutInflater.from(getContext()).inflate(layoutResID, null));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** 显示左菜单 */
	public void a() {
		show(menu);
	}

	/** 显示右菜单（仅 LEFT_RIGHT 模式有第二菜单） */
	public void b() {
		if (mode == LEFT_RIGHT)
			show(secondaryMenu);
	}

	/** 显示内容 */
	public void c() {
		show(content);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View open = menu.getVisibility() == VISIBLE ? menu : secondaryMenu.getVisibility() == VISIBLE ? secondaryMenu : null;
		if (open != null && ev.getAction() == MotionEvent.ACTION_DOWN
				&& (ev.getX() < open.getLeft() || ev.getX() >= open.getRight())) {
			c();
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Width of the content strip left visible beside an open menu. */
	public void setBehindOffset(int offset) {
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	// The rest only shape the sliding animation, which this stand-in does not draw.
	public void setShadowWidth(int width) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setBehindScrollScale(float scale) {
	}
}
