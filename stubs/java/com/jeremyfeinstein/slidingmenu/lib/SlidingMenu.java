/*
 * Stand-in for the SlidingMenu library (jfeinstein10; an Android library project that no registry
 * serves as a plain jar). A FrameLayout that holds the content view, a left (behind) menu and a
 * right (secondary) menu, and opens one menu at a time over the content, leaving a strip of the
 * content (the behind offset) beside it; a tap on that strip brings back the content. No sliding
 * animation: showMenu() shows the left menu, showSecondaryMenu() the right menu, showContent()
 * the content.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	// setMode values: left menu only, right only, both.
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	// setTouchModeAbove values (the stand-in opens menus only by call, so it keeps none).
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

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
		showContent();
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
		// The value only decides whether showSecondaryMenu works: the menu given to setMenu always
		// sits on the left, even in RIGHT mode, where the library puts it on the right. Nor is the
		// value checked, where the library throws IllegalStateException for any mode but LEFT,
		// RIGHT or LEFT_RIGHT.
		this.mode = mode;
	}

	/** 显示左菜单 */
	public void showMenu() {
		show(menu);
	}

	/** 显示右菜单（仅 LEFT_RIGHT 模式有第二菜单） */
	public void showSecondaryMenu() {
		if (mode == LEFT_RIGHT)
			show(secondaryMenu);
	}

	/** 显示内容 */
	public void showContent() {
		show(content);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View open = menu.getVisibility() == VISIBLE ? menu : secondaryMenu.getVisibility() == VISIBLE ? secondaryMenu : null;
		if (open != null && ev.getAction() == MotionEvent.ACTION_DOWN
				&& (ev.getX() < open.getLeft() || ev.getX() >= open.getRight())) {
			showContent();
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
