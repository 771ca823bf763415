/*
 * A start screen whose image launches BraneLorCard with request code 1, passing a fixed order
 * folder on external storage as the "orderFolder" extra. When that screen returns RESULT_OK, its
 * "result" extra decides the toast: 1 shows "No error", any other value or a missing extra shows
 * "Error encountered". Other results show nothing.
 */
package com.branelor.client.arwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.branelor.client.R;

public class TestStart extends Activity {
	final Context context = this;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			System.gc();
			if (resultCode == Activity.RESULT_OK) {
				int retCode = data.getIntExtra("result", 0);
				if (retCode == 1)
					Toast.makeText(this, "No error", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "Error encountered", Toast.LENGTH_LONG).show();					
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teststart);
		
		ImageView imgStart = (ImageView)findViewById(R.id.iv_teststart_start);
		// The image is wired only if the layout contains it.
		if (imgStart != null) {
			imgStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent targetIntent = new Intent(context, BraneLorCard.class);
					targetIntent.putExtra("orderFolder", 
							Environment.getExternalStorageDirectory().getPath() + "/BraneLor/" + "Vic0001" + "/");
					targetIntent.setAction(Intent.ACTION_VIEW);
			    	startActivityForResult(targetIntent, 1);
				}
			});
		}
	}

}
