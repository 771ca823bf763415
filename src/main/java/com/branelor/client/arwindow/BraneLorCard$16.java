package com.branelor.client.arwindow;

import android.view.View;
import android.widget.Toast;

import com.branelor.client.R;

class BraneLorCard$16 implements View.OnClickListener {
    final BraneLorCard card;

    BraneLorCard$16(BraneLorCard card)
    {
    	this.card = card;
    }

    @Override
    public void onClick(View vm) 
    {
    	if (!card.isloadingScene())
    	{    	
    		// Cycles through the pose list and wraps around. With 3 poses the index goes 0, 1, 2,
    		// 0.
    		if (card.mCurrPoseIdx + 1 >= card.mPoseIdList.length)
    			card.mCurrPoseIdx = 0;
    		else 
    			card.mCurrPoseIdx ++;			
			// Applies the newly chosen pose to the photo-taking scene object before the toast is
			// shown.
			card.setPhotoTakingPose(card.mPhotoTakingScnIdx, card.mPhotoTakingScnObjIdx, card.mPoseIdList[card.mCurrPoseIdx]);

			Toast.makeText(card.getApplicationContext(), card.getApplicationContext().getString(R.string.running_swappose), Toast.LENGTH_SHORT).show();
    	}	  
    }
}
