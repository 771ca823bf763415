/*
 * One-shot listener that, after a slot's layout pass, lets the layout bind or free the slot. It
 * then stores the slot's top and bottom under its id, which is its adapter position, for
 * ScrollChangedListener.
 */
package com.branelor.client.flowlayout;

import android.view.ViewTreeObserver;

class ItemBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  ItemBoundsListener(FlowListLayout layout, FlowRelativeLayout itemView)
  {
    this.layout = layout;
    this.itemView = itemView;
  }

  public void onGlobalLayout()
  {
    itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    layout.refreshItem(itemView);
    layout.itemBottoms[itemView.getId()] = itemView.getBottom();
    layout.itemTops[itemView.getId()] = itemView.getTop();
  }

  private final FlowRelativeLayout itemView;
  final FlowListLayout layout;
}
