/*
 * Shows one wedding's shared picture wall as a paged flow list and lets the user open, delete and
 * add items. onCreate reads the wedding from the "map" extra, and initList then starts the first
 * page request. Every server reply arrives in OnHttpTaskSuccess, which appends a page after the
 * lastId cursor or, after a delete, resets the cursor and reloads. mapList is the one list shared
 * by the adapter, the click handlers and the delete request. A broadcast receiver lets other
 * screens ask this one to refresh.
 */
package com.branelor.client.activity.shared;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.adapter.MarryTopPagerAdapter;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.flowlayout.FlowListAdapter;
import com.branelor.client.flowlayout.FlowListLayout;
import com.branelor.client.flowlayout.ItemClickListener;
import com.branelor.client.flowlayout.ItemLongClickListener;
import com.branelor.client.flowlayout.LayoutCallback;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.ImageSelectPopup;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarryingActivity extends BaseActivity implements
		ItemClickListener, ItemLongClickListener, LayoutCallback {

	private View rootView;
	FlowListLayout flowListLayout;

	FlowListAdapter flowAdapter;
	private List mapList;

	ScaleGestureDetector scaleDetector;
	private HashMap map;
	String weddingId;
	private String weddingName;
	String uuid;
	String number;
	private String userId;

	private MarryingRefreshReceiver receiver;
	private ViewPager header;
	private MarryTopPagerAdapter headerAdapter;
	private View loading;
	/**
	 * Index into mapList saved by onItemLongClick and read by removeShareItem, so the row it
	 * points to when the request is built is the one deleted; a reload in between would shift it.
	 */
	private int deletePosition;
	private TextView emptyTextView;
	Uri imageUri = null;
	String photoName;
	ImageSelectPopup selectPhotoPopup = null;
	private String perPage = "";
	/**
	 * Paging cursor sent as beforeId: "0" asks for the first page, and after each non-empty page
	 * it holds the shareitemID of the last item shown.
	 */
	String lastId = "0";
	private void registerRefreshReceiver() {
		receiver = new MarryingRefreshReceiver(this);
		// Registered under the same action string that ReplayActivity and SharedPictureActivity
		// broadcast after a like or a post.
		BroadcastUtil.registerReceiver(this, receiver,
				"refresh.marryingactivity.acton");
	}

	private void initViews() {
		System.gc();
		// 获取响应的控件
		flowListLayout = (FlowListLayout) rootView
				.findViewById(R.id.flowListLayout);
		loading = findViewById(R.id.more);
		loading.setVisibility(View.GONE);
		header = (ViewPager) rootView.findViewById(R.id.topViewPager);
		userId = UserPrefs.loadUser(MarryingActivity.this).getUserId();
		// The caller must pass a Serializable HashMap under "map" holding weddingName, weddingId
		// and uuid; an intent without extras throws here and stops onCreate.
		map = (HashMap) getIntent().getExtras().getSerializable("map");
		weddingName = (String) map.get("weddingName");
		showView(rootView, weddingName, 0);

		weddingId = (String) map.get("weddingId");
		uuid = (String) map.get("uuid");
		headerAdapter = new MarryTopPagerAdapter(MarryingActivity.this);
		header.setAdapter(headerAdapter);
	}

	private void showEmptyView() {
		// Inflated against flowListLayout without attaching it, so its layout params fit the list;
		// the empty text doubles as a button handled by the toolbar click listener.
		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.empty_view, flowListLayout, false);
		emptyTextView = (TextView) emptyView.findViewById(R.id.emptyText);
		flowListLayout.setEmptyView(emptyView);
		emptyTextView.setOnClickListener(new MarryingToolbarClickListener(this));
	}

	private void initList() {
		scaleDetector = new ScaleGestureDetector(this,
				new MarryingScaleListener(this));

		mapList = new ArrayList();
		// The request only starts here; its reply fills mapList, the same list object the adapter
		// below is built on.
		loadShareItems();
		flowAdapter = new FlowListAdapter(MarryingActivity.this, mapList,
				flowListLayout);
		flowListLayout.setAdapter(flowAdapter);

		flowAdapter.setClickListener(MarryingActivity.this);
		flowAdapter.setLongClickListener(MarryingActivity.this);

		flowListLayout.addTouchListener(new MarryingTouchListener(this));

		flowListLayout.setSnapPadding(0, 0);
		// This activity is the LayoutCallback, so snap events reach onExpand and onCollapse below.
		flowListLayout.setOnSnapListener(this);

	}

	/** 加载数据 */
	final void loadShareItems() {
		System.gc();
		Map parameterMap = new HashMap();
		parameterMap.put("tag", "getShareItemList");
		parameterMap.put("senderId", userId);
		parameterMap.put("weddingId", weddingId);
		parameterMap.put("itemCount", perPage);
		// With lastId "48" the server is asked for items before ID 48, the last one already shown.
		parameterMap.put("beforeId", lastId);
		parameterMap.put("requestdialog", false);
		startHttpTask(parameterMap);
	}

	private void initHead() {
		btn_head_back.setOnClickListener(new MarryingCloseClickListener(this));
		selectPhotoPopup = new ImageSelectPopup(this);
		btn_head_save.setBackgroundResource(R.drawable.take_part_in_selector);
		btn_head_save.setOnClickListener(new MarryingMoreClickListener(this));
		selectPhotoPopup.setCallback(new MarryingActionCallback(this));
	}

	/** 删除图片元素 */
	final void removeShareItem() {
		Map parameterMap = new HashMap();
		parameterMap.put("tag", "removeShareItem");
		parameterMap.put("senderId", userId);
		// The server ID is read from the row at deletePosition; + "" turns a missing ID into the
		// text "null" rather than throwing.
		parameterMap.put("shareItemId", ((Map) mapList.get(deletePosition)).get("shareitemID") + "");
		parameterMap.put("requestType", 1);
		startHttpTask(parameterMap);
	}

	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		try {
			if (StringUtil.isResultOk(result.content)) {
				if (result.requestType == 0) {
					List list = result.toList();
					// A first-page response replaces the old items instead of appending, so a
					// reload after a delete does not show them twice, nor a deleted last item.
					if (lastId.equals("0")) {
						if (mapList != null && mapList.size() > 0) {
							mapList.clear();
							flowListLayout.refresh();
						}
					}
					// An empty page hides the footer. The empty view is installed only when no
					// item is shown, so the end of the wall keeps its items.
					if (list == null || list.size() == 0) {
						/* 当前查询结果已经加载完毕 */
						loading.setVisibility(View.GONE);
						if (mapList.size() == 0)
							showEmptyView();
					} else {
						mapList.addAll(list);
						flowListLayout.refresh();

						// Example: if the page ends with an item whose shareitemID is "48", lastId
						// becomes "48" and the next loadShareItems continues after it, while the
						// visible footer signals that more may follow.
						lastId = (String) ((Map) mapList
								.get(mapList.size() - 1)).get("shareitemID");
						/* 当前查询结果未加载完 */
						loading.setVisibility(View.VISIBLE);
					}
				} else if (result.requestType == 1) {
					// A successful delete restarts paging from the first page; with lastId back at
					// "0" the reply clears mapList, so the removed item disappears without the
					// list being edited locally.
					lastId = "0";
					if(flowAdapter != null)
						flowAdapter.release();
					loadShareItems();
					ToastUtils.show(this, "删除成功");
				} 
			} else {
				// A failed page request is shown as an empty wall, and the footer is hidden so no
				// further load is offered.
				if (result.requestType == 0) {
					loading.setVisibility(View.GONE);
					showEmptyView();
				} else if (result.requestType == 1) {
					try {
						// The server's msg field is shown when the reply parses; any parse or cast
						// failure falls back to the fixed failure toast.
						ToastUtils.show(this, (String) result.toMap()
								.get("msg"));
					} catch (Exception ex) {
						ex.printStackTrace();
						ToastUtils.show(this, "删除失败");
					}
				}
			}
		} catch (Exception ex) {
			// Exceptions anywhere in reply handling are only logged, leaving the list as it was.
			ex.printStackTrace();
		}
	}

	@Override
	public void onExpand() {
	}

	@Override
	public void onCollapse() {
		// lastId is kept, so this asks for the page after the last shown item and its reply is
		// appended; the adapter's resources are released before the request.
		System.gc();
		if(flowAdapter != null)
			flowAdapter.release();
		loadShareItems();
	}

	@Override
	public void onItemClick(View view, int position) {
		System.gc();
		Intent intent = new Intent(this, ReplayActivity.class);
		// Each extra is read from the tapped row and turned into text, so null values arrive in
		// ReplayActivity as "null"; the keys match what ReplayActivity reads.
		intent.putExtra("shareitemID", ((Map) mapList.get(position))
				.get("shareitemID") + "");
		intent.putExtra("path", ((Map) mapList.get(position))
				.get("mediaFile") + "");
		intent.putExtra("type", ((Map) mapList.get(position))
				.get("type") + "");
		intent.putExtra("senderPortrait", ((Map) mapList.get(position))
				.get("senderPortrait") + "");
		intent.putExtra("senderName", ((Map) mapList.get(position))
				.get("senderName") + "");
		intent.putExtra("title", ((Map) mapList.get(position))
				.get("title") + "");
		intent.putExtra("itemLikeCount", ((Map) mapList.get(position))
				.get("itemLikeCount") + "");
		intent.putExtra("date", ((Map) mapList.get(position))
				.get("date") + "");
		intent.putExtra("weddingName", weddingName);
		startActivity(intent);

	}

	@Override
	public void onItemLongClick(View view, final int position) {
		deletePosition = position;
		AlertDialog dialog = new AlertDialog.Builder(MarryingActivity.this)
				.create();
		dialog.setTitle("确定删除？");
		// The negative button carries the confirm text and the positive one the cancel text, so
		// the confirm listener sits on BUTTON_NEGATIVE.
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "确定",
				new MarryingConfirmDialogListener(this));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消",
				new MarryingCancelDialogListener(this));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			System.gc();
			boolean isFromPhoto = false;
			// Request code 120 returns the picked image in data and marks it as from a photo; for
			// other requests the imageUri field kept from before is used and isFromPhoto stays
			// false.
			if (requestCode == 120 && data != null) {
				imageUri = data.getData();
				isFromPhoto = true;
			}
			// A cancelled result or no image only shows the cancel toast; otherwise
			// SharedPictureActivity gets the image as intent data plus the wedding ID and uuid.
			if (imageUri == null || resultCode != Activity.RESULT_OK) {
				ToastUtils.show(this, getResources().getString(R.string.cancel));
			} else {
				Intent intent = new Intent(this, SharedPictureActivity.class);
				intent.putExtra("weddingId", weddingId);
				intent.setData(imageUri);
				intent.putExtra("isFromPhoto", isFromPhoto);
				intent.putExtra("uuid", uuid);
				startActivity(intent);
			}
		} catch (Exception ex) {
			ToastUtils.show(this, getResources().getString(R.string.wrong_msg));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getRootView(R.layout.marrying);
		// initViews must run first, because initList starts a load that needs userId and weddingId,
		// and the list needs flowListLayout.
		initViews();
		initList();
		initHead();
		registerRefreshReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Failures while unregistering or releasing are only logged so teardown still finishes.
		try {
			unregisterReceiver(receiver);
			if(flowAdapter != null)
				flowAdapter.release();
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
