/*
 * Left panel listing the weddings the stored user has joined. onCreateView binds the views,
 * requests the list through the base class's startHttpTask with tag getJoinedWeddingList, and
 * attaches the click and pull-to-refresh handlers. OnHttpTaskSuccess then fills the list and the
 * count on the add-marry button. A receiver registered in onCreate and unregistered in onDestroy
 * reloads the list on refresh_weddinglist_action.
 */
package com.branelor.client.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branelor.client.R;
import com.branelor.client.adapter.TakeMarryAdapter;
import com.branelor.client.base.BaseFragment;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeddingListFragment extends BaseFragment {
    /**
     * Package-visible so RefreshDoneRunnable can stop its spinner.
     */
    SwipeRefreshLayout swipeRefresh;
	private View rootView;
	private ListView listView;
	private Button addMarryButton;
	private Button makeCardButton;
	private LinearLayout countLayout;
	private WeddingRefreshReceiver refreshReceiver;
	private TakeMarryAdapter adapter;
	/**
	 * Null until the first accepted response; after that it is replaced by an empty list rather
	 * than left null or empty-null. WeddingItemClickListener reads it by index.
	 */
	List weddingRecords = null;

	private void registerRefreshReceiver(){
		refreshReceiver = new WeddingRefreshReceiver(this);
		BroadcastUtil.registerReceiver(getActivity(), refreshReceiver, "refresh_weddinglist_action");
	}
	
	private void bindViews(){ 
		listView = (ListView)rootView.findViewById(R.id.lvMarryRecord);
		addMarryButton=(Button)rootView.findViewById(R.id.btnAddMarry);
		// The count shows zero until a response arrives.
		addMarryButton.setText("参加的婚礼数（0）");
		makeCardButton=(Button)rootView.findViewById(R.id.btnMakeMarryCard);
		countLayout=(LinearLayout)rootView.findViewById(R.id.tvMarryCount);
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // The four colour resources cycle in the refresh spinner.
        swipeRefresh.setColorScheme(R.color.red,R.color.LightBlue, R.color.Gray,R.color.Blue);
	}
	
	/**
	 * Called from onCreateView, from the refresh gesture and from the refresh broadcast; each call
	 * starts a new request.
	 */
	final void loadWeddingList(){ 
		Map params = new HashMap();
		String personId = UserPrefs.loadUser(getActivity()).getPersonId();  
		params.put("tag","getJoinedWeddingList");
		params.put("personId", personId);  
		params.put("requestdialog", false);
		startHttpTask(params); 
	}
	
	private void bindListeners(){
		listView.setOnItemClickListener(new WeddingItemClickListener(this));
		countLayout.setOnClickListener(new AddMarryClickListener(this));//参加的婚礼数
        makeCardButton.setOnClickListener(new MakeCardClickListener(this));//制作喜帖
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
	}
	
	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		try {
			// A result that StringUtil.isResultOk rejects leaves the current list and count
			// unchanged.
			if (!StringUtil.isResultOk(result.content))
				return;  
			weddingRecords=result.toList();
			if(weddingRecords==null||weddingRecords.size()<1)
			  weddingRecords=new ArrayList();
			// A new adapter is built over the new list each time, so the list view and
			// weddingRecords refer to the same items, which the item click handler relies on for
			// its indexes.
			adapter=new TakeMarryAdapter(getActivity(),weddingRecords);
			listView.setAdapter(adapter);
			// Example: a response with three records puts 3 in the button's count text.
			addMarryButton.setText("参加的婚礼数（"+weddingRecords.size()+"）");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered once per fragment instance; onDestroy unregisters it.
		registerRefreshReceiver(); 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.left_fragment, null);
		bindViews();
		loadWeddingList();
		bindListeners();
		return rootView;
	}
	
	@Override
	public void onDestroy() { 
		super.onDestroy();
		try {
			// Exceptions, such as one for a receiver that is not registered, are printed and
			// ignored.
			getActivity().unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
