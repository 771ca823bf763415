/*
 * Long-press handler that copies the pressed item's index, title, trial flag and weddingId onto
 * the owner, where the delete confirmation reads them.
 */
package com.branelor.client.activity.arcards;

import android.view.View;
import android.widget.AdapterView;

import com.branelor.client.R;

/**
 * Long press stores the item's fields on the owner and opens deleteDialog to confirm deletion.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ArListFragment owner;

	ItemLongClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		// As with taps, the view position is one ahead of the adapter index; for example, position
		// 2 selects adapter item 1.
		this.owner.selectedIndex = (position - 1);
		this.owner.recordTitle = this.owner.gridAdapter
				.getItemTitle(this.owner.selectedIndex);
		this.owner.trial = this.owner.gridAdapter
				.getItemIsTrial(this.owner.selectedIndex);
		this.owner.weddingId = this.owner.gridAdapter
				.getItemWeddingId(this.owner.selectedIndex);
		this.owner.deleteDialog.setTitle(this.owner.getActivity().getString(
				R.string.chooseid_delete_select));
		this.owner.deleteDialog.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
