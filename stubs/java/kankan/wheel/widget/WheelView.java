/*
 * Replacement for android-wheel's WheelView, kankan.wheel.widget.WheelView: a vertical column
 * showing the current item between its neighbours. A drag or a tap above or below the middle
 * moves the current item, and every change is told to the changing listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float downY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		adapter = viewAdapter;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Sets the current item; an index outside the items is ignored. */
	public void setCurrentItem(int index, boolean animated) {
		// animated is ignored, where the library scrolls to the item, and there is no cyclic
		// wrap-around.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners))
			listener.onChanged(this, old, currentItem);
	}

	/** Adds a listener told of every change of the current item. */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void showItems() {
		removeAllViews();
		if (adapter == null)
			return;
		// Shows only three items, the current one and one on each side; the library shows five by
		// default.
		for (int i = currentItem - 1; i <= currentItem + 1; i++) {
			View item = adapter.getItem(i, null, this);
			if (item != null) {
				item.setAlpha(i == currentItem ? 1f : 0.4f);
				addView(item);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int itemHeight = Math.max(1, getHeight() / 3);
			int steps = Math.round((downY - event.getY()) / itemHeight);
			if (steps == 0)
				steps = event.getY() < itemHeight ? -1 : event.getY() > 2 * itemHeight ? 1 : 0;
			setCurrentItem(currentItem + steps, true);
		}
		return true;
	}
}
