/*
 * An activity that previews the captured AR photo at the path in capturedImgPath, then either
 * forwards it for sharing with the wedding ids copied from this intent, or closes.
 */
package com.branelor.client.arwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelor.client.R;
import com.branelor.client.activity.shared.SharedPictureActivity;

import java.io.File;

/**
 * Shows the photo taken in the AR view (extra capturedImgPath). Share hands it with the wedding's
 * ids (weddingId, weddingUUId) to SharedPictureActivity; Back returns to the AR view.
 */
public class CaptureResult extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_result);
		
		final String imgPath = getIntent().getStringExtra("capturedImgPath");
		((ImageView) findViewById(R.id.iv_capture_image)).setImageBitmap(BitmapFactory.decodeFile(imgPath));
		
		findViewById(R.id.btn_capture_share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(CaptureResult.this, SharedPictureActivity.class);
				// The photo goes as a file Uri in the intent data. weddingUUId is passed on under
				// the key uuid, and isFromPhoto is false.
				it.setData(Uri.fromFile(new File(imgPath)));
				it.putExtra("weddingId", getIntent().getStringExtra("weddingId"));
				it.putExtra("uuid", getIntent().getStringExtra("weddingUUId"));
				it.putExtra("isFromPhoto", false);
				startActivity(it);
				// Finishing after the start keeps this screen off the back stack, so leaving the
				// share screen does not return here.
				finish();
			}
		});
		
		findViewById(R.id.btn_capture_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
