/*
 * Receives a click on an item view, together with its adapter position.
 */
package com.branelor.client.flowlayout;

import android.view.View;

public abstract interface ItemClickListener
{
  public abstract void onItemClick(View view, int position);
}
