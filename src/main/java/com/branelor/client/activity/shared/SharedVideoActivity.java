/*
 * Screen for sharing a recorded video along with a text note. onCreate inflates the shared_video
 * layout and looks up its views. It then reads the video path and uuid from the intent and starts
 * ImageLoadTask with the path and both image views. Last, it wires listeners for playback, the
 * emoji grid, back and send. gridShown tracks whether the grid is visible and is shared by the
 * toggle and touch handling. A successful upload response broadcasts a refresh to the wedding hall
 * list and finishes the screen.
 */
package com.branelor.client.activity.shared;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.branelor.client.R;
import com.branelor.client.adapter.FaceAdapter;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.EmojiResources;
import com.branelor.client.util.ImageLoadTask;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.InputUtil;
import com.branelor.client.util.StringUtil;

import java.io.File;

/**
 * 视频分享界面
 *
 */
public class SharedVideoActivity extends BaseActivity {

	/** 根视图 */
	private View rootView;
	/** 视频文件参数 */
	File videoFile;
	/** 视频文件路径 */
	String videoPath;
	private ImageView videoButton;
	/** 心情输入框 */
	EditText mindEdit;
	/** 照片按钮 */
	private ImageView photoButton;
	/** 笑脸按钮 */
	private ImageView faceButton;
	/** 表情表格是否显示 */
	boolean gridShown;
	/** 表情表格 */
	GridView faceGrid;
	/** 发送按钮 */
	private Button sendButton;
	/** 视频对应唯一编号 */
	String uuid;
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		showView(rootView, "", 2);
        //发送状态按钮
        sendButton = (Button)rootView.findViewById(R.id.btnSend);
        //发送心情编辑
        mindEdit = (EditText)rootView.findViewById(R.id.etMind);
        //表情按钮
        faceButton = (ImageView)rootView.findViewById(R.id.btnFace);
        //照片显示
        photoButton = (ImageView)rootView.findViewById(R.id.ivPhoto);
        //视频显示
        videoButton = (ImageView)rootView.findViewById(R.id.ivVideo);
        //表情表格
        faceGrid = (GridView)rootView.findViewById(R.id.mGridView);
	}
	
	/**
	 * 获取传递过来的视频文件地址
	 */
	private void loadIntentData() {
		// path and uuid come from the intent extras; uuid is later sent as the upload's remote
		// path.
		videoPath = getIntent().getStringExtra("path");
		uuid = getIntent().getStringExtra("uuid");
		//生成文件对象
		videoFile = ImageUtils.toFileOrNull(videoPath);
		//显示视频图片
		new ImageLoadTask().execute(videoPath, photoButton,videoButton);
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		//视频播放监听器
		photoButton.setOnClickListener(new VideoPlayClickListener(this));
		//表情表格监听器
        faceButton.setOnClickListener(new VideoToggleGridClickListener(this));
        //顶部标题后退
        btn_head_back.setOnClickListener(new VideoCloseClickListener(this));
        //提交视频监听器
        sendButton.setOnClickListener(new SubmitVideoClickListener(this));
	}

	/**
	 * 显示表情表格
	 */
	final void showFaceGrid() {
		// A new adapter is built each time the grid is shown, so the grid is rebuilt on every
		// toggle to visible.
		FaceAdapter faceAdapter = new FaceAdapter(this, EmojiResources.getEmojiResourceIds());
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setVisibility(View.VISIBLE);
		faceGrid.setOnItemClickListener(new VideoGridItemClickListener(this));
		System.gc();
	}

	/**
	 * 提交视频请求成功回调
	 */
	@Override
	public void OnHttpTaskSuccess(HttpResult httpResult) {
		// Only a result that StringUtil accepts as ok triggers the refresh broadcast and finish.
		// Any other content leaves the screen open with the note intact.
		if(StringUtil.isResultOk(httpResult.content)) {
			
			//刷新婚礼馆并关闭当前界面
			BroadcastUtil.sendBroadcast(this, "refresh.marryingactivity.acton");
			finish();

		}
	}
	
	/**
	 * 隐藏输入法功能
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent event) {
		
		// On a press outside the focused EditText, if this call hides the keyboard, the emoji grid
		// closes too and the event is consumed. The tap then does not reach the views underneath.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (InputUtil.isOutsideEditText(v, event)) {
                if (InputUtil.hideKeyboard(this, v)) {
                	faceGrid.setVisibility(View.GONE);
                	gridShown = false;
                	return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
	
	/**
	 * 活动的初始入口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		//初始化父控件
		rootView = getRootView(R.layout.shared_video);
		//初始化子控件
		initViews();
		//获取传递过来的数据
		loadIntentData();
		//绑定监听器
		bindListeners();
	}

}
