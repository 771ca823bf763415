/*
 * Replacement for android-wheel's numeric adapter, under the name the app calls: the numbers
 * from minValue to maxValue.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class d_2 extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;

	public d_2(Context context, int minValue, int maxValue) {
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
		return String.valueOf(minValue + index);
	}
}
