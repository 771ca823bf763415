package com.branelor.client.flowlayout;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Iterator;

/**
 * Turns a single tap into item selection by hit-testing raw screen coordinates against each
 * visible item's screen bounds.
 */
class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	    TapGestureListener(FlowListLayout paramStaggeredGridView)
	    {
	    	super();
	      layout = paramStaggeredGridView;
	    }

	    public boolean onSingleTapUp(MotionEvent paramMotionEvent)
	    {
	      if (layout.itemClickListener != null) {
	        Rect localRect = new Rect();
	        Iterator localIterator = layout.visibleItems.iterator();

	        // Every visible item containing the point is reported, not only the first.
	        while (localIterator.hasNext()) {
	          FlowRelativeLayout localStaggeredGridItem = (FlowRelativeLayout)localIterator.next();
	          localStaggeredGridItem.getScreenBounds(localRect);
	          int i = (int)paramMotionEvent.getRawX();
	          int j = (int)paramMotionEvent.getRawY();

	          if (localRect.contains(i, j)) {
	            layout.itemClickListener.onItemSelected(localStaggeredGridItem, localStaggeredGridItem.getId());
	          }
	        }
	      }
	      // Returns the superclass result, so the tap is not marked as consumed here.
	      return super.onSingleTapUp(paramMotionEvent);    
	     }
	    
	    final FlowListLayout layout;
	  }
