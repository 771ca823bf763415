package com.branelor.client.main;

import android.content.Intent;
import android.view.View;

import com.branelor.client.activity.makemarrycard.OneMakeMarryCard;

class MakeCardClickListener implements View.OnClickListener
{
	final WeddingListFragment owner;
	MakeCardClickListener(WeddingListFragment owner)
	{
		  this.owner=owner;
	}	
	@Override
	public void onClick(View v) {
		// Launches the card screen as an activity through the fragment.
		Intent intent =new Intent(owner.getActivity(), OneMakeMarryCard.class);
		owner.startActivity(intent); 
		
	}	
};
