/*
 * Supplies FlowListLayout with the item count, a height for each item given the column width, and
 * a view for each position, which may be built from a previously used view or from null.
 */
package com.branelor.client.flowlayout;

import android.view.View;

public abstract interface FlowAdapter
{
  public abstract int getCount();

  public abstract int getItemHeight(int index, int columnWidth);

  public abstract View getView(View convertView, int position);
}
