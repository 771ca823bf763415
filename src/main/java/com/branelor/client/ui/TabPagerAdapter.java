/*
 * A FragmentPagerAdapter over a shared list of IndicatorFragment.TabInfo. The page count follows
 * the list, and each page's fragment is written back into its TabInfo once the pager instantiates
 * it.
 */
package com.branelor.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of an IndicatorFragment: one fragment per TabInfo, made by TabInfo.getFragment().
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * A raw list shared with the caller; every element must be a TabInfo, or the casts below
	 * throw.
	 */
	private final ArrayList tabs;

	public TabPagerAdapter(IndicatorFragment owner, FragmentActivity activity, FragmentManager fm, ArrayList tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// Called only when the FragmentManager holds no fragment for this position yet.
		return ((IndicatorFragment.TabInfo) tabs.get(position)).getFragment();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The FragmentManager may hand back the page fragment it already holds; the tab keeps that one.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		((IndicatorFragment.TabInfo) tabs.get(position)).fragment = fragment;
		return fragment;
	}
}
