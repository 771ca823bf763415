/*
 * Tabbed centre pane of the main screen, holding the AR list, VIP circle and marriage card tabs.
 * Its left and right header buttons are forwarded to a Navigator that MainActivity sets before
 * committing the fragment. The fragment registers a fresh add-marry receiver on every resume and
 * drops it in onDestroyView. When a page is selected, it may show a guide image and point
 * MainActivity's shared overlay view at a listener that hides that guide again.
 */
package com.branelor.client.main;

import android.os.Bundle;

import com.branelor.client.R;
import com.branelor.client.activity.arcards.ArListFragment;
import com.branelor.client.activity.makemarrycard.OneMakeMarryCard;
import com.branelor.client.activity.shared.SharedFragment;
import com.branelor.client.arwindow.DebugLog;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.GuidePrefs;
import com.branelor.client.ui.IndicatorFragment;

import java.util.List;

public class ContentFragment extends IndicatorFragment {
 
	private MarryReceiver marryReceiver;
    
	private void registerMarryReceiver(){
		 // A new receiver is registered each time the fragment resumes, in place of the last one.
		 unregisterMarryReceiver();
		 marryReceiver = new MarryReceiver(this);
		 BroadcastUtil.registerReceiver(getActivity(), marryReceiver,"com.speedstar.add.marry.action");
	}
	
	/**
	 * Unregisters the receiver created in registerMarryReceiver. Any exception, such as one for a
	 * receiver that is not registered, is logged and ignored.
	 */
	private void unregisterMarryReceiver(){
		try {
			if (marryReceiver != null)
				getActivity().unregisterReceiver(marryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tabs are added in the order of the TAB_ indices 0, 1 and 2, which onPageSelected compares
	 * positions against. The value returned to the base class is TAB_VIPCENTER.
	 */
	@Override
	protected int supplyTabs(List tabs) {
		tabs.add(new TabInfo(TAB_AR,getResources().getString(R.string.ar_text), ArListFragment.class));
		tabs.add(new TabInfo(TAB_VIPCENTER, getResources().getString(R.string.vip_circle), SharedFragment.class));
		tabs.add(new TabInfo(TAB_MARRY, getResources().getString(R.string.marry_card), OneMakeMarryCard.class));
		return TAB_VIPCENTER;
	}

	@Override
	protected void onLeftButtonClick() {
		navigator.showLeftMenu();
	}
	

	/**
	 * Package-visible; MakeCardClickListener and MarryReceiver also call showContent on it
	 * directly.
	 */
	Navigator navigator;
	public void setNavigator(Navigator navigator) {
		this.navigator = navigator;
	}

	@Override
	protected void onRightButtonClick() {
		navigator.showRightMenu();
	}
	
   /**
    * The tab guide listeners call hideGuide on this object with the same keys onPageSelected
    * passes to showGuide.
    */
   GuidePrefs guidePrefs;
	

	public static final int TAB_AR = 0;
	public static final int TAB_VIPCENTER = 1;
	public static final int TAB_MARRY = 2; 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
     
		// Built here rather than at field initialization, because getActivity() is still null
		// while the fragment is being constructed.
		guidePrefs= new GuidePrefs(getActivity());
	
	}
	
	@Override
	public void onDestroyView() { 
		super.onDestroyView(); 
		DebugLog.LOGI("ContentFragment-onDestroyView()");
		// The receiver is dropped together with the view even though it was registered in
		// onResume; a later resume registers a new one.
		unregisterMarryReceiver();
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Each matching branch shows one guide, swaps the overlay's click listener and returns, so
		// at most one guide is shown per selection. The VIP and card tabs show a guide only while
		// SharedFragment.sharedOpened or OneMakeMarryCard.cardSaved is set.
		if(position == TAB_AR){
			guidePrefs.showGuide("ARFragment", R.drawable.arshow);
			 // overlayView is the full-screen ImageView that MainActivity adds in onCreate.
			 // Replacing its listener means a tap hides only the guide of the most recently
			 // selected tab.
			 MainActivity.overlayView.setOnClickListener(new ARTabClickListener(this));
			 return;
		}
		if (position == TAB_VIPCENTER && SharedFragment.sharedOpened ){
			guidePrefs.showGuide("SharedFragment", R.drawable.vipshow);
			 MainActivity.overlayView.setOnClickListener(new SharedTabClickListener(this));
			 return;
		}
        if (position == TAB_MARRY&& OneMakeMarryCard.cardSaved){
        	guidePrefs.showGuide("OneMakeMarryCard", R.drawable.cardshow);
        	MainActivity.overlayView.setOnClickListener(new MarryTabClickListener(this));
			 return;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registering on every resume is safe only because registerMarryReceiver first unregisters
		// any earlier receiver.
		registerMarryReceiver();
	}
}
