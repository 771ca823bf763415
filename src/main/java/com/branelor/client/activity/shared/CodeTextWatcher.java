/*
 * Keeps the invitation-code clear button enabled only while the code box holds text.
 */
package com.branelor.client.activity.shared;

import android.text.Editable;
import android.text.TextWatcher;

import com.branelor.client.R;

/**
 * Watches the invitation-code box: the clear button (btnCalcel, ClearInputClickListener) is
 * enabled only while there is something to clear.
 */
class CodeTextWatcher implements TextWatcher {

    final SharedFragment fragment;

    CodeTextWatcher(SharedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the text after the edit matters, so the two earlier callbacks stay empty. Deleting
		// the last character leaves length 0 and disables the button.
		fragment.codeView.findViewById(R.id.btnCalcel).setEnabled(s.length() > 0);
	}
}
