/*
 * Replacement for android-wheel's text adapter base: builds a TextView for each item. The
 * members keep the names the app's subclasses override.
 */
package kankan.wheel.widget.a;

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
	public void a(int size) {
		textSize = size;
	}

	/** Returns the view of an item, or null outside the items. */
	public View a(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount())
			return null;
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(getItemText(index));
		a(view);
		return view;
	}

	/** Styles an item's text. */
	protected void a(TextView view) {
		view.setTextColor(0xFF585858);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}
}
