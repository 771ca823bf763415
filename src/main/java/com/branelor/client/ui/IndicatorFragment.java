/*
 * Base for a titled screen whose ViewPager shows one page per TabInfo, with a TitleIndicator kept
 * in step. Subclasses fill the tab list in supplyTabs, return the starting index, and handle the
 * left and right title buttons. An intent extra named tab can override that starting index. Page
 * callbacks move the indicator while dragging, record the selected page, and copy it to
 * settledIndex once scrolling stops. onCreateView must run before the page callbacks or selectTab,
 * since it builds the pager and indicator they use.
 */
package com.branelor.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.client.R;

import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorFragment extends Fragment implements
		OnPageChangeListener {

	/**
	 * Only tabId, tag, extra and keepAlive are written to a Parcel, so a TabInfo read back from
	 * one has fragment and fragmentClass null.
	 */
	public static class TabInfo implements Parcelable {
		private int tabId;
		private String tag = null;
		private int extra;
		public boolean initialized = false;
		public Fragment fragment = null;
		public boolean keepAlive = false;
		public Class fragmentClass = null;

		public TabInfo(int tabId, String tag, int extra, Class fragmentClass) {
			this.tag = tag;
			this.tabId = tabId;
			this.extra = extra;
			this.fragmentClass = fragmentClass;
		}

		public TabInfo(int tabId, String tag, Class fragmentClass) {
			this(tabId, tag, 0, fragmentClass);
		}

		public TabInfo(Parcel in) {
			tabId = in.readInt();
			tag = in.readString();
			extra = in.readInt();
			keepAlive = in.readInt() == 1;
		}

		public int getTabId() {
			return tabId;
		}

		public String getTag() {
			return tag;
		}

		public int getExtra() {
			return extra;
		}

		/**
		 * Creates the fragment once through fragmentClass's public no-argument constructor and
		 * caches it; if creation throws, the error is printed, null is returned, and the next call
		 * tries again.
		 */
		public Fragment getFragment() {
			if (fragment == null) {
				try {

					fragment = (Fragment) fragmentClass.getConstructor()
							.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return fragment;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(tabId);
			dest.writeString(tag);
			dest.writeInt(extra);
			dest.writeInt(keepAlive ? 1 : 0);
		}

		public static final Parcelable.Creator CREATOR = new TabInfoCreator();
	}

	private ImageView leftBackButton;
	private ImageView rightPostButton;
	protected ViewPager pager;
	private TextView titleView;
	protected TitleIndicator indicator;
	protected int currentIndex = 0;
	protected int settledIndex = -1;
	/**
	 * The order supplyTabs leaves here is the page order of the pager and indicator.
	 */
	protected ArrayList tabs = new ArrayList<TabInfo>();
	protected TabPagerAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; initViews needs rootView set first, and bindListeners needs
		// the buttons that initViews looks up.
		rootView = inflater.inflate(R.layout.titled_fragment_tab_activity, null);
		initViews();
		bindListeners();
		return rootView;
	}

	private final void initViews() {
		leftBackButton = (ImageView) rootView.findViewById(R.id.btnLeftBack);
		leftBackButton.setBackgroundResource(R.drawable.show_left_bg);
		rightPostButton = (ImageView) rootView.findViewById(R.id.btnRightPost);
		rightPostButton.setBackgroundResource(R.drawable.show_right_bg);
		titleView = (TextView) rootView.findViewById(R.id.tvMiddleTitle);
		titleView.setBackgroundResource(R.drawable.title_middle_bg);
		this.currentIndex = supplyTabs(tabs);
		Intent intent = this.getActivity().getIntent();
		if (intent != null) {
			// The intent value, when present, replaces the index returned by supplyTabs.
			currentIndex = intent.getIntExtra("tab", currentIndex);
		}
		adapter = new TabPagerAdapter(this, this.getActivity(),
				this.getActivity().getSupportFragmentManager(), tabs);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		// A limit equal to the tab count keeps every page's fragment attached instead of
		// recreating pages as the user moves away.
		pager.setOffscreenPageLimit(tabs.size());
		indicator = (TitleIndicator) rootView.findViewById(R.id.pagerindicator);
		indicator.init(currentIndex, tabs, pager);
		pager.setCurrentItem(currentIndex);
		// From here settledIndex changes only when scrolling goes idle.
		settledIndex = currentIndex;
		pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.px1));
		pager.setPageMarginDrawable(R.color.white);
	}

	private void bindListeners() {
		leftBackButton
				.setOnClickListener(new LeftBackClickListener(
						this));
		rightPostButton
				.setOnClickListener(new RightPostClickListener(
						this));
	}

	abstract protected void onRightButtonClick();

	protected abstract int supplyTabs(List tabs);

	protected abstract void onLeftButtonClick();

	public void selectTab(int id) {
		int m = tabs.size();
		// Every tab is checked, so when two tabs share an id the pager ends on the later one; an
		// unknown id changes nothing.
		for (int k = 0; k < m; k++) {
			if (((TabInfo) tabs.get(k)).getTabId() == id) {
				pager.setCurrentItem(k);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the tab list, adapter, pager and indicator; the catch nulls all four as well,
		// so a failure partway still drops the references.
		try {
			if (tabs != null && tabs.size() > 0) {
				tabs.clear();
			}
			tabs = null;
			if (adapter != null)
				adapter.notifyDataSetChanged();
			adapter = null;
			if (pager != null) {
				pager.setAdapter(null);
			}
			pager = null;
			indicator = null;
		} catch (Exception ex) {
			tabs = null;
			adapter = null;
			pager = null;
			indicator = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// currentIndex already holds the page reported by onPageSelected.
			settledIndex = currentIndex;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Turns page and offset into one pixel offset across all pages: with width 1080, margin 1,
		// position 2 and 100 offset pixels, the indicator gets 1081 * 2 + 100 = 2262.
		indicator.onScrolled((pager.getWidth() + pager.getPageMargin())
				* position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		indicator.setSelected(position);
		currentIndex = position;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	private View rootView;
}
