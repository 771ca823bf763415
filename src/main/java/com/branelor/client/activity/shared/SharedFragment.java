/*
 * Drives the invitation screen. It first shows a flow list of cards; tapping a card swaps in the
 * code entry view. submitInvitationCode sends addWeddingMember, and a good reply swaps in a card
 * with the name, date (with its lunar date) and location. If orderid is not "0", it adds a status
 * overlay and starts AuthorizeLoginTask, which SharedFragmentTimeoutTask watches every 50 ms and
 * stops after 60 seconds. The marry receiver is registered in onResume and unregistered in onStop
 * and onDestroyView.
 */
package com.branelor.client.activity.shared;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.arwindow.ARRecordManager;
import com.branelor.client.arwindow.SFtpManager;
import com.branelor.client.base.BaseFragment;
import com.branelor.client.flowlayout.FlowListAdapter;
import com.branelor.client.flowlayout.FlowListLayout;
import com.branelor.client.flowlayout.LayoutCallback;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.FeedSampleData;
import com.branelor.client.util.GuidePrefs;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.DateUtils2;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SharedFragment extends BaseFragment implements LayoutCallback {

	private View rootView;

	private RelativeLayout takePartInLayout;

	EditText codeInput;

	private Button finishButton;

	private Button cancelButton;

	TextView personText;

	TextView dateText;

	TextView addressText;

	private TextView howToGetCodeText;

	private FlowListLayout flowList;

	private ArrayList items;

	private FlowListAdapter adapter;

	private ImageView vipCircleButton;

	private LayoutInflater inflater;

	View codeView;

	View cardView;

	View vipView;

	FrameLayout sharedFrame;

	GuidePrefs tipHelper;

	String invitationCode;

	/**
	 * When true, cancelPendingWork starts an SftpDisconnectTask.
	 */
	boolean sessionOpen = false;

	/**
	 * Reply map from a successful addWeddingMember request; it stays null until then and is passed
	 * whole to MarryingActivity.
	 */
	HashMap weddingInfo;
	private MarryAddActionReceiver marryReceiver;
	private View statusView;
	String coupleName;
	String coupleDate;
	ARRecordManager recordManager = null;
	SFtpManager ftpManager = new SFtpManager();
	ProgressBar loadingBar;
	AuthorizeLoginTask loadTask = null;
	String weddingId;
	String weddingUuid;
	String orderId;
	boolean requesting;
	/**
	 * Set by SharedFragmentTimeoutTask after the limit is passed; startLoading resets it for each
	 * new load.
	 */
	boolean timedOut;
	/**
	 * Time in ms when the current load started; the timeout task measures elapsed time from this
	 * value.
	 */
	long loadStart = 0;
	/**
	 * Bound to the looper of the thread that builds the fragment; timeoutCheck is posted and
	 * removed through it.
	 */
	Handler handler = new Handler();
	SftpTransferProgressMonitor progressMonitor = new SftpTransferProgressMonitor(this);
	private Runnable timeoutCheck = new SharedFragmentTimeoutTask(this);
	/**
	 * Static, so every instance shares it; SharedFragmentSnapListener sets it once the code view
	 * is shown.
	 */
	public static boolean sharedOpened = false;

	private void registerMarryReceiver() {
		// A new receiver is made on each resume, so the field always holds the one that onStop
		// must unregister.
		marryReceiver = new MarryAddActionReceiver(this);
		BroadcastUtil.registerReceiver(getActivity(), marryReceiver,
				"com.speedstar.add.marry.action");
	}

	private void initViews() {

		sharedFrame = (FrameLayout) rootView
				.findViewById(R.id.sharedFrameLayout);
		// These views are inflated with no parent and only vipView is added now; codeView and
		// cardView are added later when the screen moves forward.
		codeView = inflater.inflate(R.layout.invitation_code_fragment, null);
		cardView = inflater.inflate(R.layout.invitation_card_fragment, null);
		vipView = inflater.inflate(R.layout.show_vipcircle, null);

		sharedFrame.addView(vipView);

		finishButton = (Button) codeView.findViewById(R.id.btnFinish);
		cancelButton = (Button) codeView.findViewById(R.id.btnCalcel);
		codeInput = (EditText) codeView.findViewById(R.id.etCode);
		howToGetCodeText = (TextView) codeView.findViewById(R.id.tvHowGetCode);

		takePartInLayout = (RelativeLayout) cardView
				.findViewById(R.id.llTakePartIn);
		personText = (TextView) cardView.findViewById(R.id.tvPerson);
		dateText = (TextView) cardView.findViewById(R.id.tvDate);
		addressText = (TextView) cardView.findViewById(R.id.tvAddress);
		vipCircleButton = (ImageView) cardView.findViewById(R.id.ivGoVipCircle);

		flowList = (FlowListLayout) vipView.findViewById(R.id.flowListLayout);
		initFlowList();
	}

	private void initFlowList() {
		tipHelper = new GuidePrefs(getActivity());
		// The cast requires buildMockFeedItems to return an ArrayList, or a ClassCastException is
		// thrown here.
		items = (ArrayList) FeedSampleData.buildMockFeedItems();
		adapter = new FlowListAdapter(getActivity(), items, flowList);
		flowList.setAdapter(adapter);
		adapter.setClickListener(new SharedFragmentSnapListener(this));

		flowList.setSnapPadding(0, 0);
		flowList.setOnSnapListener(this);
		
	}

	/**
	 * Frees the flow list once the user has left it. The finally block nulls the same fields
	 * again, so they are cleared even if adapter.release throws partway through.
	 */
	final void releaseResources() {
		try{
			if(adapter != null){
				adapter.release();
			}
			flowList=null;
			if (items != null) {
				items.clear();
				items=null;
			}
			adapter=null;
			vipView=null;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			flowList=null;
			items=null;
			adapter=null;
			vipView=null;
			System.gc();
		}
	}
	
	/**
	 * Must run after initViews, because every view used here is looked up there.
	 */
	private void bindListeners() {

		cancelButton.setOnClickListener(new ClearInputClickListener(this));
		
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		
		howToGetCodeText.setOnClickListener(new NoOpClickListener(this));

		finishButton.setOnClickListener(new FragmentActionClickListener(this));

		takePartInLayout.setOnClickListener(new FragmentJoinClickListener(this));

		vipCircleButton.setOnClickListener(new FragmentRejoinClickListener(this));
	}

	final void openMarryingPage(){
		Bundle bundle = new Bundle();
		// weddingInfo is null until a code succeeds; a HashMap can be stored with putSerializable.
		bundle.putSerializable("map",this.weddingInfo);
		ActivityNavigator.open(getActivity(), MarryingActivity.class,bundle );
	}
	
	
	/**
	 * timedOut is reset before the check is posted; otherwise a previous timeout would make the
	 * first check only hide the bar. The first check runs 50 ms after loadStart is recorded.
	 */
	private void startLoading(){
		this.timedOut = false;
		this.loadTask = new AuthorizeLoginTask(this);
		this.loadTask.execute(new String[]{"",this.invitationCode});
		this.loadStart = System.currentTimeMillis();
		this.handler.postDelayed(this.timeoutCheck, 50L);
		this.loadingBar.setVisibility(View.VISIBLE);
	}
		
	
	/**
	 * Must run before startLoading, which shows the loadingBar found here; the status overlay
	 * fills the whole activity window.
	 */
	private void initWeddingViews(){
		this.weddingId = (String) this.weddingInfo.get("weddingId");
		this.weddingUuid = (String) this.weddingInfo.get("uuid");
		this.recordManager = ARRecordManager
				.getInstance(getActivity());
		this.statusView = getActivity().getLayoutInflater().inflate(R.layout.status_sign,null);
		getActivity().addContentView(this.statusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loadingBar = (ProgressBar) this.statusView.findViewById(R.id.pbLoadSceneResource);
		loadingBar.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * Removing timeoutCheck stops the 50 ms polling. cancel(true) lets the running task's thread
	 * be interrupted.
	 */
	final void cancelPendingWork(){
		if(this.sessionOpen){
			new SftpDisconnectTask(this).execute(new Void[]{});
		}
		this.handler.removeCallbacks(this.timeoutCheck);
		if(loadTask != null){
			loadTask.cancel(true);
			loadTask = null;
		}
		ftpManager.closeSession();
		System.gc();
	}
	
	
	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		if (StringUtil.isResultOk(result.content)) {
			this.weddingInfo = (HashMap) result.toMap();
			sharedFrame.removeView(codeView);
			sharedFrame.addView(cardView);
			personText.setText((String) this.weddingInfo.get("name"));
			// Copies name under weddingName, so the map later handed to MarryingActivity has both
			// keys.
			weddingInfo.put("weddingName", this.weddingInfo.get("name"));
			String weddingDate = (String) this.weddingInfo.get("date");
			if(StringUtil.isNotEmpty(weddingDate)){
				  // Keeps only the text before the first space. A date followed by a time becomes
				  // just the date, shown with its lunar date on a second line.
				  String date = weddingDate.split(" ")[0];
				  dateText.setText(date + "\n" + DateUtils2.getLunarDate(date));
			}
			addressText.setText((String) this.weddingInfo.get("location"));
			BroadcastUtil.sendBroadcast(getActivity(), "refresh_weddinglist_action");
			String id = (String) this.weddingInfo.get("orderid");
			// Comparing from the literal side avoids a null check; a missing orderid is treated
			// like any value other than "0" and starts loading.
			if(!"0".equals(id)) {
			   initWeddingViews();
			   startLoading();
			}
		} else {
			try {
				// Shows the server's msg field. If the content can't be turned into a map or msg
				// is not a String, the catch shows the generic fail string.
				ToastUtils.show(getActivity(), (String) result.toMap().get("msg"));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(getActivity(), getString(R.string.fail));
			}
		}
	}

	@Override
	public void onExpand() {
	}

	@Override
	public void onCollapse() {
	}

	protected void submitInvitationCode() {
		// Stored in the field because startLoading later sends this same code to
		// AuthorizeLoginTask.
		invitationCode = this.codeInput.getText().toString().trim();
		String personId = UserPrefs.loadUser(getActivity()).getUserId();
		// Input that is blank after trimming shows the input_code toast and sends nothing.
		if (TextUtils.isEmpty(invitationCode)) {
			ToastUtils.show(getActivity(), getString(R.string.input_code));
		} else {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tag", "addWeddingMember");
			params.put("personId", personId);
			params.put("invitationCode", invitationCode);
			params.put("requestTitle", this.getResources().getString(R.string.wait));
			startHttpTask(params);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Saved so initViews can inflate the child layouts.
		this.inflater = inflater;
		this.rootView = inflater.inflate(R.layout.a_shared_fragment, null);
		initViews();
		bindListeners();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Unregistering is also tried in onStop; a second unregister throws
			// IllegalArgumentException, which the empty catch absorbs.
			getActivity().unregisterReceiver(marryReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers on every resume, matched by the unregister in onStop.
		registerMarryReceiver();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			getActivity().unregisterReceiver(marryReceiver);
		} catch (Exception e) {

		}
	}
}
