/*
 * Grid tap handler that copies the tapped record's title, trial flag and both ids onto the owner
 * fragment before launching. Later results and dialogs then work on that record.
 */
package com.branelor.client.activity.arcards;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branelor.client.arwindow.BraneLorCard;
import com.branelor.client.util.AppPaths;
import com.branelor.client.util.ToastUtils;

/**
 * Opens downloaded records in BraneLorCard; otherwise offers a download unless one is running.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final ArListFragment owner;

	ItemClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// position - 1 maps the grid's view position to the adapter index; for example, a tap at
		// position 1 reads adapter item 0.
		if (this.owner.gridAdapter.getItemDownloadCompleted(position - 1)) {
			this.owner.selectedIndex = (position - 1);
			this.owner.recordTitle = this.owner.gridAdapter
					.getItemTitle(this.owner.selectedIndex);
			this.owner.trial = this.owner.gridAdapter
					.getItemIsTrial(this.owner.selectedIndex);
			this.owner.weddingId = this.owner.gridAdapter
					.getItemWeddingId(this.owner.selectedIndex);
			this.owner.weddingUUId = this.owner.gridAdapter
					.getItemWeddingUUId(this.owner.selectedIndex);
			// awaitingResult is set just before the card screen is started with request code 1.
			this.owner.awaitingResult = true;

			Intent intent = new Intent(this.owner.getActivity(),
					BraneLorCard.class);
			String rootPath = AppPaths.getAppPath(this.owner.getActivity());
			// Trial records live in a "t_"-prefixed folder
			if (this.owner.trial) {
				rootPath = rootPath + "t_";
			}
			// orderFolder joins the app path, the optional t_ prefix, the record title and a
			// trailing slash; for example, trial record "abc" gives appPath + "t_abc/".
			intent.putExtra("orderFolder",
					rootPath + this.owner.recordTitle + "/");
			intent.putExtra("weddingId", this.owner.weddingId);
			intent.putExtra("weddingUUId", this.owner.weddingUUId);
			this.owner.startActivityForResult(intent, 1);
		} else {
			// While busy is set, only a toast is shown. Otherwise showConfirmDialog receives the
			// raw view position, not the adapter index.
			if (this.owner.busy) {
				ToastUtils.show(this.owner.getActivity(), "下载进行中");
			} else
				this.owner.showConfirmDialog(position);
		}
	}
}
