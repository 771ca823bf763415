/*
 * Reacts to the wedding-add broadcast by swapping the view that the fragment's shared frame shows.
 * When the intent has extras, the "en" wedding map fills in the card's name, date and address, and
 * the card view replaces the code or VIP view. When it has none, the card or VIP view gives way to
 * the code view, a guide image is shown and sharedOpened is set. Broadcasts with any other action
 * skip all of this and only reach the final releaseResources call.
 */
package com.branelor.client.activity.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branelor.client.R;
import com.branelor.client.main.MainActivity;
import com.branelor.client.util.DateUtils2;

import java.util.HashMap;

class MarryAddActionReceiver extends BroadcastReceiver {
	
	final SharedFragment fragment;
    
    MarryAddActionReceiver(SharedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		//婚礼馆数据广播
		if ("com.speedstar.add.marry.action".equals(action)) {

			//获取封装数据
			Bundle bundle = intent.getExtras();
			// A null bundle means going back to the code view. Every swap looks only at the
			// frame's first child, then removes it and adds exactly one view.
			if(bundle != null) {
				
				//获取婚礼信息
				fragment.weddingInfo = (HashMap<String, Object>) bundle.get("en");
				
				//更换显示界面控件
				if(fragment.sharedFrame.getChildAt(0) == fragment.codeView) {
					//移除原控件
					fragment.sharedFrame.removeView(fragment.codeView);
					//添加新控件
					fragment.sharedFrame.addView(fragment.cardView);
				}else if(fragment.sharedFrame.getChildAt(0) == fragment.vipView) {
					//移除原控件
					fragment.sharedFrame.removeView(fragment.vipView);
					//添加新控件
					fragment.sharedFrame.addView(fragment.cardView);
				}
				
				//初始化婚礼信息
				fragment.personText.setText((CharSequence)fragment.weddingInfo.get("weddingName"));
				// The raw date string is formatted by DateUtils2 before display. Appending an
				// empty string to the location means a null location shows as the text null.
				String date = (String)fragment.weddingInfo.get("date");
				fragment.dateText.setText(DateUtils2.formatChineseDateTime(date));
				fragment.addressText.setText((String)fragment.weddingInfo.get("weddingLocation") + "");
				
				//更新开启状态
				SharedFragment.sharedOpened = false;
			}else {
				
				//更换显示界面控件
				if(fragment.sharedFrame.getChildAt(0) == fragment.cardView) {
					//移除原控件
					fragment.sharedFrame.removeView(fragment.cardView);
					//添加新控件
					fragment.sharedFrame.addView(fragment.codeView);
					//显示引导图片
					fragment.tipHelper.showGuide("SharedFragment", R.drawable.vipshow);
					//刷新引导图片监听器
					MainActivity.overlayView.setOnClickListener(new MarryAddCardGuideClickListener(this));
					
					SharedFragment.sharedOpened = true;
				}
				
				// This check runs after the card branch. A frame that was just switched to the
				// code view no longer has the VIP view as its first child, so at most one swap
				// happens per broadcast.
				if(fragment.sharedFrame.getChildAt(0) == fragment.vipView) {
					//移除原控件
					fragment.sharedFrame.removeView(fragment.vipView);
					//添加新控件
					fragment.sharedFrame.addView(fragment.codeView);
					//显示引导图片
					fragment.tipHelper.showGuide("SharedFragment", R.drawable.vipshow);
					//刷新引导图片监听器
					MainActivity.overlayView.setOnClickListener(new MarryAddVipGuideClickListener(this));
					
					SharedFragment.sharedOpened = true;
				}
			}
		}

		//重置数据
		fragment.releaseResources();
	}
}
