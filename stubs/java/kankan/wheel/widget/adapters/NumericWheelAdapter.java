/*
 * Replacement for android-wheel's numeric adapter,
 * kankan.wheel.widget.adapters.NumericWheelAdapter: the numbers from minValue to maxValue.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// There is no range check or format string here, unlike the library, which returns null
		// outside the range.
		return String.valueOf(minValue + index);
	}
}
