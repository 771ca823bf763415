/*
 * Replacement for android-wheel's array adapter,
 * kankan.wheel.widget.adapters.ArrayWheelAdapter.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// There is no range check here, unlike the library, which returns null outside the items.
		return items[index].toString();
	}
}
