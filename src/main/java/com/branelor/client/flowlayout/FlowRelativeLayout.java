/*
 * A RelativeLayout that holds the FlowListLayout it belongs to, plus enabled, dragging and
 * attached flags, and can report its on-screen rectangle. getScreenBounds adds the measured width
 * and height to the view's screen position, so it needs a prior measure pass; before one, the
 * rectangle collapses to a point at the view's origin.
 */
package com.branelor.client.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

class FlowRelativeLayout extends RelativeLayout {
	
	final FlowListLayout owner;
    boolean enabled = true;
    boolean dragging = false;
    boolean attached = false;

	public FlowRelativeLayout(FlowListLayout owner, Context context) {
		super(context);
		this.owner = owner;
	}

    /**
     * Returns the bounds of the layout on the screen.
     *
     * @param outRect the screen bounds
     * @return always false
     */
    public boolean getScreenBounds(Rect outRect) {
        int[] screen = new int[2];
        getLocationOnScreen(screen);

        outRect.left = screen[0];
        outRect.top = screen[1];
        outRect.right = outRect.left + getMeasuredWidth();
        outRect.bottom = outRect.top + getMeasuredHeight();

        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears attached before the superclass runs its own detach handling.
        attached = false;

        super.onDetachedFromWindow();
    }

}
