package com.branelor.client.flowlayout;

import android.view.View;

/**
 * Forwards a long click with the position captured at bind time. It returns true so no ordinary
 * click follows.
 */
class AdapterLongClickListener implements View.OnLongClickListener
{
  AdapterLongClickListener(FlowListAdapter paramImageGridAdapter, int paramInt)
  {
    adapter = paramImageGridAdapter;
    position = paramInt;
  }
  
  public boolean onLongClick(View paramView)
  {
	  adapter.longClickListener.onItemLongClick(paramView, position);
	  return true;
  }

  private final int position;
  final FlowListAdapter adapter;
}
