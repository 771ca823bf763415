/*
 * Shows a static ad page: onCreate inflates the layout, wires the back button to a listener that
 * finishes this activity, and sets the header title from a string resource.
 */
package com.branelor.client.activity.right;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.branelor.client.R;

/**
 * 广告
 * 
 */
public class AdvertisementActivity extends Activity {

	private TextView tvMiddleTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		findViewById(R.id.btnLeftBack).setOnClickListener(new AdvertisementBackClickListener(this));
		tvMiddleTitle = (TextView) findViewById(R.id.tvMiddleTitle);
		tvMiddleTitle.setText(this.getResources().getString(R.string.about_3d));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
