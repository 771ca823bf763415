/*
 * Pager adapter over a fixed list of page views built once in the constructor. populateItems
 * inflates one item_marry_top page, tags it with its index and gives it a TopPageClickListener.
 * instantiateItem adds the stored view to the container and returns that same view, so
 * isViewFromObject can compare by identity.
 */
package com.branelor.client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.client.R;

import java.util.ArrayList;

public class MarryTopPagerAdapter extends PagerAdapter {

	private ArrayList items = new ArrayList();

	private LayoutInflater inflater;

	public MarryTopPagerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		populateItems();
	}

	private void populateItems() {
		for (int i = 0; i < 1; i++) {
			View topView = inflater.inflate(R.layout.item_marry_top, null);
			items.add(topView);
		}
		for (int i = 0; i < items.size(); i++) {
			((View) items.get(i)).setTag(i);
			((View) items.get(i))
					.setOnClickListener(new TopPageClickListener(this));
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing only detaches the view; it stays in items and is added again by
		// instantiateItem.
		container.removeView(((View) items.get(position)));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(((View) items.get(position)));
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
