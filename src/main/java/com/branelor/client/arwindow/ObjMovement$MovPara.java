package com.branelor.client.arwindow;

public class ObjMovement$MovPara
	{
		final ObjMovement movement;
		public float x,y,z, Val;
		public int Time;
		public ObjMovement$MovPara(ObjMovement movement)
		{
			this.movement = movement;
			x=1; y=1; z=1; Val=0;
			Time=0;
		}
	}
