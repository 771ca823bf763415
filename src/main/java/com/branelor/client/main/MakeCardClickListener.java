package com.branelor.client.main;

import android.view.View;

import com.branelor.client.R;

class MakeCardClickListener implements View.OnClickListener
{
	final WeddingListFragment owner;
	MakeCardClickListener(WeddingListFragment owner)
	{
		  this.owner=owner;
	}	
	@Override
	public void onClick(View v) {
		// The card is a tab of ContentFragment: turn to it and bring back the content (as MarryReceiver does).
		ContentFragment content = (ContentFragment) owner.getFragmentManager().findFragmentById(R.id.content_frame);
		content.selectTab(ContentFragment.TAB_MARRY);
		content.navigator.showContent();
		
	}	
};
