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
		switch (ParaType)
		{
			case 'T':
				TranslatePara = new ObjMovement$MovPara(this);
				break;
			case 'S':
				ScalePara = new ObjMovement$MovPara(this);
				break;
			case 'R':
				RotatePara = new ObjMovement$MovPara(this);
				break;
		}
	    	
		
	}
	
	public boolean IsRotating()
	{
		return (RotatePara == null);
	}
	
	
	public boolean IsTScaling()
	{
		return (ScalePara == null);
	}
	
	
	public boolean IsTranslating()
	{
		return (TranslatePara == null);
	}
	
	//Data
	public ObjMovement$MovPara TranslatePara;
	public ObjMovement$MovPara RotatePara;
	public ObjMovement$MovPara ScalePara;
}
