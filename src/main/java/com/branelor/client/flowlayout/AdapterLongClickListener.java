/*
 * Forwards a long press on an item view to the adapter's ItemLongClickListener, together with the
 * bound position.
 */
package com.branelor.client.flowlayout;

import android.view.View;

class AdapterLongClickListener implements View.OnLongClickListener
{
  AdapterLongClickListener(FlowListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public boolean onLongClick(View view)
  {
	  adapter.longClickListener.onItemLongClick(view, position);
	  // Returning true marks the long press as consumed, so no regular click follows it.
	  return true;
  }

  private final int position;
  final FlowListAdapter adapter;
}
