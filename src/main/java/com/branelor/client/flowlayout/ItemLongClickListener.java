/*
 * Receives a long press on an item view, together with its adapter position.
 */
package com.branelor.client.flowlayout;

import android.view.View;

public abstract interface ItemLongClickListener
{
  public abstract void onItemLongClick(View view, int position);
}
