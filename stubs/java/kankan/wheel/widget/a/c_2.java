/*
 * Replacement for android-wheel's array adapter, under the name the app calls.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class c_2 extends AbstractWheelTextAdapter {

	private final String[] items;

	public c_2(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
