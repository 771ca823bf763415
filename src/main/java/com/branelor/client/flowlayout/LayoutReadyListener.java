/*
 * Once the layout is measured, computes the column width and places a slot for each adapter
 * position not yet placed, each in the shortest column. It then sizes the bounds arrays and asks
 * every slot to report its bounds.
 */
package com.branelor.client.flowlayout;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.Arrays;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	LayoutReadyListener(FlowListLayout layout)
	{
		this.layout = layout;
	}

	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {

		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		layout.findScrollView();
		int contentWidth = layout.getMeasuredWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
		// Integer division drops the remainder, so 1000 pixels over 3 columns gives 333.
		layout.itemWidth = (contentWidth / layout.columns);

		// Positions are walked in rows of one per column; with 3 columns and 7 items, j takes 0, 3
		// and 6, and the last row places only position 6.
		for (int j = layout.addedItemCount; j < layout.adapter.getCount(); j += layout.columns)
		{
			for (int k = 0; k < layout.columns; ++k) {
				if (j + k < layout.adapter.getCount()) {
					++layout.addedItemCount;

					// find the column with the smallest height
					int[] heights = new int[layout.columns];
					for (int column = 0; column < layout.columns; ++column) {
						heights[column] = layout.columnHeights.get(column);
					}

					Arrays.sort(heights);
					// The first column holding the smallest height wins, so heights 300, 200, 200
					// pick column 1.
					int shortest = layout.columnHeights.indexOfValue(heights[0]);
					LinearLayout columnLayout = (LinearLayout)layout.getChildAt(shortest);
					double itemHeight = layout.adapter.getItemHeight(j + k, layout.itemWidth);
					layout.addItemToColumn(j + k, columnLayout, layout.itemWidth, itemHeight);
					layout.columnHeights.put(shortest, (int)(layout.columnHeights.get(shortest) + itemHeight));
				}
			}
		}

		layout.recycledItemViews.clear();
		layout.itemBottoms = new int[layout.adapter.getCount()];
		layout.itemTops = new int[layout.adapter.getCount()];
		layout.attachItemListeners();
	}

	final FlowListLayout layout;
}
