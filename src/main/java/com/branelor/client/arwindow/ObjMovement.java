/*
 * Holds up to three optional parameter sets, for translate, scale and rotate, each absent until
 * InitParam creates it; the Is methods report a kind of movement only by whether its set exists.
 */
package com.branelor.client.arwindow;

public class ObjMovement
{
	public ObjMovement()
	{
		TranslatePara = null;
		RotatePara = null;
		ScalePara = null;
		
	} 
	
	public void InitParam(char ParaType)
	{
		// Codes other than 'T', 'S' and 'R' are ignored; a repeated call replaces the set with
		// fresh defaults.
		switch (ParaType)
		{
			case 'T':
				TranslatePara = new MovPara(this);
				break;
			case 'S':
				ScalePara = new MovPara(this);
				break;
			case 'R':
				RotatePara = new MovPara(this);
				break;
		}
	    	
		
	}
	
	public boolean IsRotating()
	{
		return (RotatePara != null);
	}
	
	
	public boolean IsScaling()
	{
		return (ScalePara != null);
	}
	
	
	public boolean IsTranslating()
	{
		return (TranslatePara != null);
	}
	
	/** Parameters of one kind of movement */
	public static class MovPara
	{
		final ObjMovement movement;
		public float x,y,z, Val;
		public int Time;
		public MovPara(ObjMovement movement)
		{
			this.movement = movement;
			x=1; y=1; z=1; Val=0;
			Time=0;
		}
	}
	
	//Data
	public MovPara TranslatePara;
	public MovPara RotatePara;
	public MovPara ScalePara;
}
