/*
 * Turns a single tap on the scroll view into an item selection by testing the raw screen point
 * against the screen bounds of each visible slot.
 */
package com.branelor.client.flowlayout;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Iterator;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	    TapGestureListener(FlowListLayout layout)
	    {
	    	super();
	      this.layout = layout;
	    }

	    public boolean onSingleTapUp(MotionEvent event)
	    {
	      if (layout.itemClickListener != null) {
	        Rect bounds = new Rect();
	        Iterator iterator = layout.visibleItems.iterator();

	        while (iterator.hasNext()) {
	          FlowRelativeLayout item = (FlowRelativeLayout)iterator.next();
	          item.getScreenBounds(bounds);
	          int x = (int)event.getRawX();
	          int y = (int)event.getRawY();

	          // Every visible slot that contains the point is reported, with its id as the adapter
	          // position; the search does not stop at the first hit.
	          if (bounds.contains(x, y)) {
	            layout.itemClickListener.onItemSelected(item, item.getId());
	          }
	        }
	      }
	      return super.onSingleTapUp(event);    
	     }
	    
	    final FlowListLayout layout;
	  }
