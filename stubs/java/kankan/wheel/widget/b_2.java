/*
 * Replacement for android-wheel's wheel-changed listener, under the name the app calls.
 */
package kankan.wheel.widget;

public interface b_2 {
	void a(WheelView wheel, int oldValue, int newValue);
}
