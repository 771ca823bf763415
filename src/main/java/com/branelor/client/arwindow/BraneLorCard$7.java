package com.branelor.client.arwindow;

import android.view.View;
import android.view.ViewGroup;

class BraneLorCard$7 implements Runnable 
{
	final BraneLorCard card;

	BraneLorCard$7(BraneLorCard card)
	{
		this.card = card;
	}

	/**
	 * Ends the splash: it adds the GL view, builds the start screen and UI, then starts the
	 * one-second start timer.
	 */
	public void run()
	{	
		card.mSplashScreenView.setVisibility(View.INVISIBLE);
		
		// 设置渲染器参数
		card.mRenderer.mIsActive = true;			

		// 添加glView
		card.addContentView(card.mGlView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 创建启动屏幕
		card.setupStartScreen();

		// 设置UI菜单和控制按钮
		card.setupUiViews();
		
		// 等待渲染器初始化
		card.mIsWaitingRendInit = true;
		
		// mIsWaitingRendInit is already true here. Both the start timer and the start button wait
		// until it is cleared.
		card.setupStartButton();
		
		card.updateApplicationStatus(7);					

		// The start timer measures its two-second delay from this timestamp, so it must be set
		// before the timer is posted.
		card.mStartedTime = System.currentTimeMillis();

		card.mGlView.setVisibility(View.VISIBLE);

		if (card.mStartupView != null)
		{
			card.mStartupView.setVisibility(View.VISIBLE);
			card.mStartScreenShowing = true;
		}

		card.mStartTimeHandler.postDelayed(card.mStartTimeRun, 1000);
	}
}
