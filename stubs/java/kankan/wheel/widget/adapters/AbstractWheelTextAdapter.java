/*
 * Replacement for android-wheel's text adapter base,
 * kankan.wheel.widget.adapters.AbstractWheelTextAdapter: builds a TextView for each item.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

	protected final Context context;
	private int textSize = 24;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** Sets the text size of the items. */
	public void setTextSize(int size) {
		textSize = size;
	}

	/** Returns the view of an item, or null outside the items. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount())
			return null;
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(getItemText(index));
		configureTextView(view);
		return view;
	}

	/** Styles an item's text. */
	protected void configureTextView(TextView view) {
		view.setTextColor(0xFF585858);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}
}
