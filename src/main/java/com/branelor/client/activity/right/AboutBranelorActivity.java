/*
 * Builds the about screen: onCreate inflates the layout, initViews looks up the header and content
 * views and fills them, then setListeners wires the back button. A boolean intent extra picks the
 * content. When it is true, the title, logo, description and content title are all replaced.
 * Otherwise only the header title is set, and the layout's own image and texts stay.
 */
package com.branelor.client.activity.right;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.client.R;

/**
 * Shows the about screen. The boolean "Branelor" intent extra picks between the two variants.
 */
public class AboutBranelorActivity extends Activity {
	private ImageView btnLeftBack;
	private ImageView btnRightPost;
	private TextView tvMiddleTitle;
	private ImageView aboutIv;
	private TextView aboutTv;	//About description
	private TextView aboutTvTitle;
	
	

	private void initViews() {
		
		btnLeftBack = (ImageView) findViewById(R.id.btnLeftBack);
		btnRightPost=(ImageView)findViewById(R.id.btnRightPost);
		aboutIv=(ImageView)findViewById(R.id.aboutIv);
		
		// The header's right-hand button is hidden on this screen.
		btnRightPost.setVisibility(View.GONE);
		tvMiddleTitle = (TextView) findViewById(R.id.tvMiddleTitle);
		aboutTv=(TextView)findViewById(R.id.aboutTv);
		aboutTvTitle=(TextView)findViewById(R.id.tvTitle);
		
		tvMiddleTitle.setTextColor(getResources().getColor(R.color.white));
		//initial ended
		
		try {
			// If the activity was started without extras, getExtras() returns null and this call
			// throws. The catch below then shows the same fallback title as the false branch.
			boolean isFromBranelor = getIntent().getExtras().getBoolean("Branelor", false);
			
			if(isFromBranelor)
			{
				tvMiddleTitle.setText(getResources().getString(R.string.about_branelor));
				aboutIv.setImageDrawable(getResources().getDrawable(R.drawable.logo));
				aboutTv.setText(getResources().getString(R.string.about_text3));
				aboutTvTitle.setText(getResources().getString(R.string.about_text4));
			}
			else
			{
				tvMiddleTitle.setText(getResources().getString(R.string.about_love));
			}
		} catch (Exception e) {
			tvMiddleTitle.setText(getResources().getString(R.string.about_love));
			e.printStackTrace();
		}
	}

	private void setListeners() {
		btnLeftBack.setOnClickListener(new AboutBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_branelor);
		initViews();
		setListeners();
	}
}
