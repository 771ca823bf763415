package com.branelor.client.arwindow;

enum BraneLorCard$TRACKER_TYPE
{
	IMAGE_TRACKER(0), MARKER_TRACKER(1), TEXT_TRACKER(2);
	
	BraneLorCard$TRACKER_TYPE(int t)
	{
		type = t;
	}
	
	public int getNumericType()
	{
		return type;
	}
	
	private int type;
}
