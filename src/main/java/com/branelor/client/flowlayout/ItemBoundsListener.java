package com.branelor.client.flowlayout;

import android.view.ViewTreeObserver;

/**
 * One-shot per placeholder: binds or releases content, then caches bounds under the item's id,
 * which must be below the length of itemTops.
 */
class ItemBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  ItemBoundsListener(FlowListLayout paramStaggeredGridView, FlowRelativeLayout paramStaggeredGridItem)
  {
    layout = paramStaggeredGridView;
    itemView = paramStaggeredGridItem;
  }

  public void onGlobalLayout()
  {
    itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    layout.refreshItem(itemView);
    int[] arrayOfInt1 = layout.itemBottoms;
    int i = itemView.getId();
    int j = itemView.getBottom();
    arrayOfInt1[i] = j;
    int[] arrayOfInt2 = layout.itemTops;
    int k = itemView.getId();
    int l = itemView.getTop();
    arrayOfInt2[k] = l;
  }

  private final FlowRelativeLayout itemView;
  final FlowListLayout layout;
}
