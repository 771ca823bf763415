/*
 * Callback contract that receives a selected view together with its position index.
 */
package com.branelor.client.flowlayout;

import android.view.View;

public interface ItemSelectListener {
	
	void onItemSelected(View view, int position);
	
}
