package com.branelor.client.arwindow;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tap handling for the AR view. Both tap kinds do nothing while the start screen is showing.
 */
class BraneLorCard$3 implements GestureDetector.OnDoubleTapListener
{	
	final BraneLorCard card;

	BraneLorCard$3(BraneLorCard card)
	{
		this.card = card;
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0)
	{		
		// Returning false leaves this double tap unconsumed during the start screen.
		if (card.mStartScreenShowing)
			return false;
		
		// 调试位置
		if (card.mCurrWorkingFolder.indexOf("DebugLocation") >= 0)
		{
			// A working folder path that contains DebugLocation turns double tap into the object
			// status dialog.
			card.showObjectStatusDialog();
			return true;
		}
		
		// 播放视频
		for (int tIdx = 0; tIdx < 60; tIdx++)
		{
			// 判断当前的Marker是否被跟踪到
			if (card.mRenderer.isTracking(tIdx) == false)
				continue;

			// Markers are scanned as indices 0 to 59. The first tracked marker that has a movie
			// list ends the scan.
			int[] movieIdxList = card.mSceneMan.getMovieIdxList(tIdx);
			if (movieIdxList == null)
			{
				continue;
			}
			
			for (int movieIdx : movieIdxList)
			{	
				VideoPlayer player;	
				
				player = card.mVideoPlayerMan.getPlayer(0);
				player.play(true, -1);
			}

			// 当前跟踪到视频，直接返回
			return true;
		}
		
		// Returns true even when no marker is tracked, so this handler always consumes the double
		// tap.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) 
	{			
		return false;
	}

	/**
	 * Single tap toggles video on the first tracked marker that has movies; otherwise it toggles
	 * the current toolbar.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) 
	{		
		if (!card.mStartScreenShowing)
		{
			// 播放/暂停视频
			for (int tIdx = 0; tIdx < 60; tIdx++)
			{
				// 判断当前的Marker是否被跟踪到
				if (card.mRenderer.isTracking(tIdx) == false)
					continue;

				int[] movieIdxList = card.mSceneMan.getMovieIdxList(tIdx);
				if (movieIdxList == null)
					continue;
				
				for (int movieIdx : movieIdxList)
				{
					VideoPlayer player = card.mVideoPlayerMan.getPlayer(0);
					VideoPlayer.PlayingInfo vi = player.getInfo();
					
					if (vi.IsValid)
					{
						if (player.canPlayOnTexture())
						{
							// Any non-playing state resumes playback. After REACHED_END the
							// position is reset to 0, so the video starts over.
							if (player.getStatus() == VideoPlayerHelper.MEDIA_STATE.PAUSED
									|| player.getStatus() == VideoPlayerHelper.MEDIA_STATE.READY
									|| player.getStatus() == VideoPlayerHelper.MEDIA_STATE.STOPPED
									|| player.getStatus() == VideoPlayerHelper.MEDIA_STATE.REACHED_END)
							{
								// 视频暂停播放，重新播放
								if (player.getStatus() == VideoPlayerHelper.MEDIA_STATE.REACHED_END)
									vi.SeekPosition = 0;

								player.play(false, vi.SeekPosition);
								// The stored seek position is cleared to -1 after use, so a later
								// play does not reuse it.
								vi.SeekPosition = -1;
							}
							else if (player.getStatus() == VideoPlayerHelper.MEDIA_STATE.PLAYING)
							{
								player.pause(); // 视频正在播放，暂停播放
							}
						}
						else if (player.canPlayFullscreen())
						{
							player.play(true, -1); // 开始全屏幕播放视频
						}
					}
				}
		
				// A tracked marker with a movie list consumes the tap even if no player was valid,
				// so the toolbar is not toggled.
				return true;
			}
			
			// 显示或隐藏AR工具条
			if (!card.mScreenCapMenuItemVisible)
				card.mMarkerMenuView.setVisibility(card.mMarkerMenuView.isShown() ? View.INVISIBLE : View.VISIBLE);
			else
				card.mPhotoShootMenuView.setVisibility(card.mPhotoShootMenuView.isShown() ? View.INVISIBLE : View.VISIBLE);
			
			// Toggles whichever toolbar is current: the photo shoot menu while
			// mScreenCapMenuItemVisible is set, otherwise the marker menu.
			return true;			
		}

		return false;
	}	
}
