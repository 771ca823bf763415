/*
 * On scroll, compares each slot's recorded bounds with the viewport to keep visibleItems current,
 * bind slots that come into view and free bound slots that leave it.
 */
package com.branelor.client.flowlayout;

import android.view.ViewTreeObserver;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener
{
	ScrollChangedListener(FlowListLayout layout)
	{
		this.layout = layout;
	}

	public void onScrollChanged()
	{
		if (layout.scrollUpdateEnabled)
		{
			// With no slots, the method returns before the flag below flips.
			if (layout.itemViews.size() == 0)
			{
				return;
			}

			// Both limits are in this layout's coordinates, the same ones used for the recorded
			// tops and bottoms.
			int scrollY = layout.scrollView.getScrollY() - layout.getTop();
			int scrollHeight = layout.scrollView.getScrollY() - layout.getTop() + layout.scrollView.getMeasuredHeight();

			for (int i = 0; i < layout.itemBottoms.length; ++i)
			{
				int itemTop = layout.itemTops[i];
				int itemBottom = layout.itemBottoms[i];

				// Index i of itemViews is the slot for adapter position i, the same index used in
				// the bounds arrays.
				FlowRelativeLayout item = (FlowRelativeLayout)layout.itemViews.get(i);
				
				if ((itemBottom < scrollY) || (itemTop > scrollHeight))
				{
					if (item.attached)
					{
						item.attached = false;
						layout.visibleItems.remove(item);
					}

					if (!item.enabled)
						layout.recycleChild(item);
				}
				else if (!item.attached)
				{
					layout.visibleItems.add(item);
					item.attached = true;

					if ((item.enabled) && (item.getId() < layout.adapter.getCount()))
						layout.bindItemView(item, item.getId());
				}

			}

		}

		// only every other scroll event updates the items
		layout.scrollUpdateEnabled = (!layout.scrollUpdateEnabled);
	}

	final FlowListLayout layout;
}
