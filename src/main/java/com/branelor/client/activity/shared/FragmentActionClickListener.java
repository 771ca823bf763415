/*
 * Click handler that passes every click to the fragment's invitation code submission and keeps no
 * state of its own.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class FragmentActionClickListener implements View.OnClickListener {

    final SharedFragment fragment;

    FragmentActionClickListener(SharedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		fragment.submitInvitationCode();
	}
}
