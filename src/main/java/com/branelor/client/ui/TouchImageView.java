/*
 * An ImageView that keeps its own Matrix in MATRIX mode. fit() resets it to a centred whole-image
 * view. Pinch and double tap scale it around the touch point, with zoom clamped to 1..4 relative
 * to that fit, and drags translate it. Every change ends in keepInView.
 */
package com.branelor.client.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1 到 4 倍），双击在原大小和 2.5 倍间切换，放大后可拖动；
 * 单击交给 OnClickListener。
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f, DOUBLE_TAP_ZOOM = 2.5f;

	private Matrix matrix = new Matrix();
	/** 相对于适应屏幕时的倍数 */
	private float zoom = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
						return true;
					}
				});
		// 双击由下面的 gestureDetector 处理
		scaleDetector.setQuickScaleEnabled(false);
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return performClick();
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (zoom > 1f)
							fit();
						else
							zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						// Negating the scroll distances moves the image with the finger; at zoom
						// 1, keepInView pulls it back to the centre.
						matrix.postTranslate(-dx, -dy);
						keepInView();
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 构造过程中父类也会调用这里，那时 matrix 还没建好
		if (matrix != null)
			fit();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (matrix != null)
			fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size invalidates the fit, so the zoom also resets to 1.
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// While a pinch runs, taps and drags are ignored, so the two detectors never both move the
		// matrix.
		if (!scaleDetector.isInProgress())
			gestureDetector.onTouchEvent(event);
		return true;
	}

	/** 图片居中并整个显示在视图里 */
	private void fit() {
		Drawable d = getDrawable();
		matrix.reset();
		zoom = 1f;
		// With no drawable, an empty one or no width yet, the matrix stays identity until
		// onSizeChanged fits again.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& getWidth() > 0) {
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float x, float y) {
		// Only the ratio is applied. From zoom 3, a factor of 2 clamps to 4 and scales by 4/3;
		// from 1.2, a factor of 0.5 clamps to 1 and scales by 1/1.2.
		float to = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		matrix.postScale(to / zoom, to / zoom, x, y);
		zoom = to;
		keepInView();
	}

	/** 比视图小时居中，比视图大时不留空边 */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null)
			return;
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size)
			return (size - (end - start)) / 2 - start;
		// Larger: close a leading gap (a start at 50 shifts by -50) or a trailing one (-500..800
		// in 1000 shifts by 200).
		if (start > 0)
			return -start;
		return end < size ? size - end : 0;
	}
}
