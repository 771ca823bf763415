/*
 * Draws the image and then fills two small shapes over its top-left and top-right corners in a
 * fixed solid color, so the top corners look rounded against that color. The shapes are rebuilt
 * after each measure and painted on each draw.
 */
package com.branelor.client.flowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopRoundCornerImageView extends ImageView {
	
	private Paint paint;
	private Path leftPath;
	private Path rightPath;
	/**
	 * Radius in pixels, not scaled by screen density.
	 */
	private int cornerRadius = 4;
	
	public TopRoundCornerImageView(Context context) {
		super(context);
    }
 
    public TopRoundCornerImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
    }
 
    public TopRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
	}
	
	/**
	 * The right corner uses the measured width, so this must run after measurement. It runs on
	 * every measure, so the right corner follows a later width change.
	 */
	private void initDrawing() { 
		
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#fffcfbf9"));
		paint.setAntiAlias(true);
		
		leftPath = new Path();
		// Runs from (r, 0) to the corner and down to (0, r), then arcs around the circle centred
		// at (r, r) back to (r, 0), so the fill covers the corner outside the curve.
		leftPath.moveTo(cornerRadius, 0);
		leftPath.lineTo(0, 0);
		leftPath.lineTo(0, cornerRadius);
		leftPath.arcTo(new RectF(0, 0, 2*cornerRadius, 2*cornerRadius), 190, 80);
		leftPath.close();
		
		
		rightPath = new Path();
		// Mirrors the left shape at the right edge, around a circle centred at (width - r, r).
		rightPath.moveTo(getMeasuredWidth() - cornerRadius, 0);
		rightPath.lineTo(getMeasuredWidth(), 0);
		rightPath.lineTo(getMeasuredWidth(), cornerRadius);
		rightPath.arcTo(new RectF(getMeasuredWidth() - 2*cornerRadius, 0, getMeasuredWidth(), 2*cornerRadius), -10, -80);
		rightPath.close();
		
	}
	
	@Override  
    protected void onDraw(Canvas canvas) {   
 
        // The corner shapes are drawn after the image so they cover it.
        super.onDraw(canvas);  
        
        canvas.drawPath(leftPath, paint);
        canvas.drawPath(rightPath, paint);
	}  
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initDrawing();
	}
	
}
