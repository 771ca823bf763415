/*
 * Shows one shared item with its comments and likes, and an emoji keyboard for replying. The
 * item's text, sender and media come as extras from the wall screen, and loadData fills the header
 * and starts the first comment request. Every server reply lands in OnHttpTaskSuccess, told apart
 * by requestType: 0 is a comment page, 1 a posted comment, 2 a like, 3 the new like count. A like
 * leads to a count request, and showing the count broadcasts a refresh to the wall.
 */
package com.branelor.client.activity.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.image.loader.core.display.ImageLoader;
import com.branelor.client.R;
import com.branelor.client.activity.ar.baidu.ShareDialog;
import com.branelor.client.adapter.FaceAdapter;
import com.branelor.client.adapter.ReplayAdapter;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.EmojiResources;
import com.branelor.client.util.ExpressionUtils;
import com.branelor.client.util.ImageLoadTask;
import com.branelor.client.util.InputUtil;
import com.branelor.client.util.StorageUtil;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplayActivity extends BaseActivity {
	private View rootView;
	private ImageView btnFace;
	private ImageView btnSend;
	private ImageView ivPhoto;
	private TextView tvReleaseId;
	private TextView tvContent;
	private TextView tvNumber;
	private TextView tvDate;
	ImageLoader imageLoader;
	PullToRefreshListView lv;
	ReplayAdapter adapter;
	EditText etSendContent;
	/**
	 * Comment rows shared with the adapter; pages are only appended to it.
	 */
	List list = new ArrayList();
	private String type;
	String path;
	String shareItemId;
	private String date;;
	private View headLayout;
	ImageView ivContent;
	private ImageView ivVideo;
	// 加载表情
	boolean isShowGrid;
	GridView mEmoji;
	private String weddingName;
	ShareDialog shareDialog;
	// 获取回复列表的每页条数和起始下标
	private int perPage = 20;
	/**
	 * Cursor sent as beforeId: "0" for the first request, then the commentID of the last comment
	 * received.
	 */
	private String offset = "0";
	/**
	 * Used only as a monitor: a later page reply calls notify on it for code waiting on this
	 * object.
	 */
	private Thread thread = new Thread();
	boolean isVideo = false;
	boolean isPicture = false;
	/**
	 * Set after each comment request; the first reply with rows clears it and ends the pull
	 * refresh, and later ones notify thread instead.
	 */
	boolean isTop = true;

	private void initViews() {
		weddingName = getIntent().getStringExtra("weddingName");
		showView(rootView, weddingName, 0);
		btnFace = (ImageView) rootView.findViewById(R.id.btnFace);
		btnSend = (ImageView) rootView.findViewById(R.id.btnSend);
		ivPhoto = (ImageView) rootView.findViewById(R.id.ivPicture);
		tvReleaseId = (TextView) rootView.findViewById(R.id.tvReleaseId);
		tvContent = (TextView) rootView.findViewById(R.id.tvContent);
		tvDate = (TextView) rootView.findViewById(R.id.tvFaBuDate);
		lv = (PullToRefreshListView) rootView
				.findViewById(R.id.lvReplayRecord);
		etSendContent = (EditText) rootView.findViewById(R.id.etSendContent);
		mEmoji = (GridView) rootView.findViewById(R.id.mGridView);

		headLayout = LayoutInflater.from(this).inflate(
				R.layout.replay_list_with_pic, null);
		tvNumber = (TextView) headLayout.findViewById(R.id.tvDate);
		ivContent = (ImageView) headLayout.findViewById(R.id.ivContent);
		ivVideo = (ImageView) headLayout.findViewById(R.id.ivVideo);

	}

	private void loadData() {
		adapter = new ReplayAdapter(this, list);
		ListView lv_replay = lv.getRefreshableView();
		
		// The header is added before setAdapter, since older ListView versions refuse
		// addHeaderView once an adapter is set.
		lv_replay.addHeaderView(headLayout);
		lv_replay.setAdapter(adapter);

		// 获取适配器，为适配器设置数据

		System.gc();
		imageLoader = ImageLoader.getInstance(this);
		imageLoader.setCacheEnabled(true);
		imageLoader.setCacheDir(StorageUtil.appDirName);
		imageLoader.setAnimationTime(500);
		String photo = getIntent().getStringExtra("senderPortrait");

		imageLoader.display(photo, ivPhoto);
		tvReleaseId.setText(getIntent().getStringExtra("senderName") + "");
		tvContent.setText(ExpressionUtils.replaceEmojis(ReplayActivity.this,
				getIntent().getStringExtra("title")));
		tvNumber.setText(getIntent().getStringExtra("itemLikeCount") + "");
		type = getIntent().getStringExtra("type");
		path = getIntent().getStringExtra("path");
		shareItemId = getIntent().getStringExtra("shareitemID");

		date = getIntent().getStringExtra("date");
		// Keeps the text before the first space, so "day time" becomes "day" and is shown in
		// brackets.
		date = date.split(" ")[0];

		tvDate.setText("[" + date + "]");
		System.gc();
		// Type "0" is a picture loaded straight into the header; any other value is treated as a
		// video and loaded by ImageLoadTask together with the play icon view.
		if (type.equals("0")) {// 如果是图片
			isVideo = false;
			isPicture = true;
			imageLoader.display(path, ivContent);
		} else {
			isVideo = true;
			new ImageLoadTask().execute(path, ivContent, ivVideo);
		}
		loadComments();
	}

	/** 加载评论列表 */
	final void loadComments() {
		String userId = UserPrefs.loadUser(ReplayActivity.this)
				.getUserId();
		Map parameterMap = new HashMap();
		parameterMap.put("tag", "getShareItemCommentList");
		parameterMap.put("senderId", userId);
		parameterMap.put("shareItemId", shareItemId);
		parameterMap.put("itemCount", perPage);
		// Example: after a page ending in commentID 29, offset is "29" and this asks for comments
		// before it.
		parameterMap.put("beforeId", offset);
		parameterMap.put("requestType", 0);
		parameterMap.put("requestdialog", false);
		startHttpTask(parameterMap);
		isTop = true;
	}

	private void bindListeners() {
		lv.setOnRefreshListener(new ReplayRefreshListener(this));
		ivContent.setOnClickListener(new ReplayPlayClickListener(this));
		btn_head_back.setOnClickListener(new ReplayCloseClickListener(this));
		btn_head_save.setBackgroundResource(R.drawable.shared_top_selector);
		btn_head_save.setOnClickListener(new ReplayShareClickListener(this));
		btnFace.setOnClickListener(new ReplayEmojiToggleListener(this));
		btnSend.setOnClickListener(new ReplayCommentSubmitListener(this));
		tvNumber.setOnClickListener(new ReplayLikeClickListener(this));
	}

	/** 点赞 */
	final void likeItem() {
		String personId = UserPrefs.loadUser(ReplayActivity.this)
				.getUserId();
		Map parameterMap = new HashMap();
		parameterMap.put("tag", "addShareroomItemLike");
		parameterMap.put("personId", personId);
		parameterMap.put("shareroomItemId", shareItemId);
		parameterMap.put("requestTitle", getString(R.string.wait));
		parameterMap.put("requestType", 2);
		startHttpTask(parameterMap);
	}

	/** 获取点赞数 */
	private void loadLikes() {
		String personId = UserPrefs.loadUser(ReplayActivity.this)
				.getUserId();
		Map parameterMap = new HashMap();
		parameterMap.put("tag", "getShareroomItemLike");
		parameterMap.put("personId", personId);
		parameterMap.put("shareroomItemId", shareItemId);
		parameterMap.put("requestTitle", getString(R.string.wait));
		parameterMap.put("requestType", 3);
		startHttpTask(parameterMap);
	}

	/** 显示表情 */
	final void showFaces() {
		System.gc();
		FaceAdapter faceAdapter = new FaceAdapter(this,
				EmojiResources.getEmojiResourceIds());

		mEmoji.setAdapter(faceAdapter);
		mEmoji.setVisibility(View.VISIBLE);
		mEmoji.setOnItemClickListener(new ReplayEmojiItemClickListener(this));

	}

	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		System.gc();
		if (StringUtil.isResultOk(result.content)) {
			if (result.requestType == 0) {
				List listTemps = result.toList();
				if (listTemps != null && listTemps.size() > 0) {
					// The cursor moves to the last comment of this page before the rows are added.
					offset = ((Map) listTemps.get(listTemps.size() - 1))
							.get("commentID") + "";
					list.addAll(listTemps);
					adapter.notifyDataSetChanged();
					if (isTop) {// 如果是第一页，下拉滑动到顶部
						isTop = false;
						lv.onRefreshComplete();
					} else {// 如果为第二页或者加载到最后一页，加载完毕，线程释放
						synchronized (thread) {
							thread.notify();
						}
					}
				} else {
					// An empty page only ends the pull refresh; the list is kept.
					lv.onRefreshComplete();
				}
			} else if (result.requestType == 1) {// 回复成功后，重新加载回复列表
				// After a posted comment the list is requested again with the current offset, and
				// the input box is cleared.
				loadComments();
				etSendContent.getText().clear();
			} else if (result.requestType == 2) {
				loadLikes();
			} else if (result.requestType == 3) {
				Map map = result.toMap();
				// The new count replaces the header text, and the broadcast tells the wall screen
				// to reload.
				tvNumber.setText((String) map.get("itemLikeCount") + "");
				ToastUtils.show(this, "点赞成功");
				BroadcastUtil.sendBroadcast(this,
						"refresh.marryingactivity.acton");
			}
		} else {
			try {
				// Failure replies show the server msg, or the generic failure text if the reply
				// cannot be parsed.
				ToastUtils.show(this, (String) result.toMap().get("msg"));
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.show(this,getString(R.string.fail));
			}
		}
	}

	/**
	 * 实现类，需要重写dispatchTouchEvent
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			// A touch-down outside the focused EditText hides the keyboard; when that hid it, the
			// emoji grid closes too and the touch is swallowed, so it does not also reach the view
			// beneath.
			if (InputUtil.isOutsideEditText(v, ev)) {
				boolean isConsumed = InputUtil.hideKeyboard(this, v);
				if (isConsumed) {
					mEmoji.setVisibility(View.GONE);
					isShowGrid = false;
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getRootView(R.layout.replay);
		// initViews must run before loadData, which fills the views it finds, and bindListeners
		// needs tvNumber and ivContent from the header.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
