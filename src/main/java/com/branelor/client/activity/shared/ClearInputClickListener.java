/*
 * Click handler that empties the fragment's invitation code input by clearing its editable text in
 * place.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final SharedFragment fragment;

    ClearInputClickListener(SharedFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void onClick(View v) {
		fragment.codeInput.getText().clear();
	}
}
