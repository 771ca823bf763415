package com.branelor.client.arwindow;

enum BraneLorCard$CAMERA_MODE
{
	MODE_DEFAULT(-1),              // Default mode
	MODE_OPTIMIZE_SPEED(-2),       // Optimize for speed
	MODE_OPTIMIZE_QUALITY(-3);     // Optimize for quality
	
	BraneLorCard$CAMERA_MODE(int t)
	{
		type = t;
	}
	
	public int getNumericType()
	{
		return type;
	}
	
	private int type;
}
