package com.branelor.client.arwindow;

import android.content.Context;
import android.view.OrientationEventListener;

import com.branelor.client.R;

/**
 * Maps device orientation in degrees to renderer output settings. Splash and menu changes run only
 * when the vertical/horizontal state actually flips.
 */
class BraneLorCard$4 extends OrientationEventListener 
{
	final BraneLorCard card;

	BraneLorCard$4(BraneLorCard card, Context context, int rate) {
		super(context, rate);		
		this.card = card;
	}

	@Override
	public void onOrientationChanged(int orientation)
	{
		// Orientation events can arrive before the renderer exists.
		if (card.mRenderer == null)
			return;	
		
		// (45,135] and (225,315] are horizontal; (135,225] and everything else is vertical. For
		// example, 90 gives alignment 2 and menu angle 90, while 270 gives alignment 1 and angle
		// -90.
		if (orientation > 45 && orientation <= 135)
		{
			//display horizontal
			card.mRenderer.setFlipOutput(false);
			card.mRenderer.setRotateOutput(true);
			card.mRenderer.setDisplayAlignment(2);
			card.mIsDisplayLeftHorizontal = false;				
			if (card.mIsDisplayVertical)
			{
				card.mSplashScreenView.setImageResource(R.drawable.splash_screen_branelor_h);
				card.mIsDisplayVertical = false;
				card.mMenuRotateAngle = 90;
				// This flag asks for the menus to be rotated by mMenuRotateAngle. It is set only
				// on a real vertical/horizontal change.
				card.mMenuOrientationChangeRequired = true;
			}
		}
		else if (orientation > 135 && orientation <= 225)
		{
			//display vertical
			card.mRenderer.setFlipOutput(false);
			card.mRenderer.setRotateOutput(true);
			card.mRenderer.setDisplayAlignment(0);
			card.mIsDisplayLeftHorizontal = false;				
			if (!card.mIsDisplayVertical ) 
			{
				card.mSplashScreenView.setImageResource(R.drawable.splash_screen_branelor_v);
				card.mIsDisplayVertical = true;
				card.mMenuRotateAngle = 0;
				card.mMenuOrientationChangeRequired = true;
			}
		}
		else if (orientation > 225 && orientation <= 315)
		{
			//display horizontal
			card.mRenderer.setFlipOutput(false);
			card.mRenderer.setRotateOutput(true);
			card.mRenderer.setDisplayAlignment(1);
			card.mIsDisplayLeftHorizontal = true;	
			
			if (card.mIsDisplayVertical)
			{
				card.mSplashScreenView.setImageResource(R.drawable.splash_screen_branelor_h);
				card.mIsDisplayVertical = false;
				card.mMenuRotateAngle = -90;
				card.mMenuOrientationChangeRequired = true;
			}
		}
		else 
		{
			//display vertical
			card.mRenderer.setFlipOutput(false);
			// Only this band, which includes 0 and ORIENTATION_UNKNOWN (-1), turns output rotation
			// off.
			card.mRenderer.setRotateOutput(false);
			card.mRenderer.setDisplayAlignment(0);
			card.mIsDisplayLeftHorizontal = false;
			if (!card.mIsDisplayVertical)
			{
				card.mSplashScreenView.setImageResource(R.drawable.splash_screen_branelor_v);
				card.mIsDisplayVertical = true;
				card.mMenuRotateAngle = 0;
				card.mMenuOrientationChangeRequired = true;
			}
		}
	}	
	
}
