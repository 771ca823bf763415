/*
 * Holds the data for one scene object: its identity, its texture or video source, its placement,
 * and three separately enabled movement kinds (translate, scale and rotate). Each movement kind
 * has per-axis factors, amounts, reverse flags and a time. The constructor sets neutral defaults,
 * so an object nobody has filled in is an invisible, still image at the origin with unit scale.
 */
package com.branelor.client.arwindow;

public class SceneObject
{
	//Methods
	public SceneObject()
	{
		Id = 0;
		Name = "";
		Visible = false;
		TexId = 0;
		TexRatio = 1.0f;
		// SceneManager lists movie ids only for objects whose TexNature is "Video", so the default
		// "Image" keeps an object out of that list.
		TexNature = "Image";
		TexType = "Normal";
		MovieId = 0;
        Object3dId = 0;
        ObjType = "Image";
        
        PosX =0.0f;
        PosY =0.0f;
        PosZ =0.0f;
        ScaleX =1.0f;
        ScaleY=1.0f;
        ScaleZ =1.0f;
        // Rotation components start at 1 rather than 0. So do the movement factors MovSX to MovSZ
        // and MovRX to MovRZ, while the translate factors MovTX to MovTZ start at 0.
        RotationX =1.0f;
        RotationY=1.0f;
        RotationZ =1.0f;
        //Movement params
        MovTX=0.0f;
        MovTY=0.0f;
        MovTZ=0.0f;
        MovDistX=0.0f;
        MovDistY=0.0f;
        MovDistZ=0.0f;
        MovDistRevX=false;
        MovDistRevY=false;
        MovDistRevZ=false;
        MovTTime=0;
        MovTEnabled=false;        
        
        MovSX=1.0f;
        MovSY=1.0f;
        MovSZ=1.0f;
        MovScaleX=0.0f;
        MovScaleY=0.0f;
        MovScaleZ=0.0f;
        MovScaleRevX=false;
        MovScaleRevY=false;
        MovScaleRevZ=false;
        MovSTime=0;
        MovSEnabled=false;
        
        MovRX=1.0f;
        MovRY=1.0f;
        MovRZ=1.0f;
        MovDegX=0.0f;
        MovDegY=0.0f;
        MovDegZ=0.0f;
        MovRotRevX=false;
        MovRotRevY=false;
        MovRotRevZ=false;
        MovRTime=0;
        MovREnabled=false;    
        
        // GetMovementEnabled reads MovEnabled. It is kept apart from the per-kind flags
        // MovTEnabled, MovSEnabled and MovREnabled, and nothing in this class links them.
        MovEnabled = false;
        
        return;
	}
	
	public String GetTexType()
	{
		return TexType; 
	}
	
	public String GetTexNature()
	{
		return TexNature;
	}
	
	public String GetName()
	{
		return Name;
	}
	
	public String GetObjectType()
	{
		return ObjType;
	}
	
	//Movement control method
	public boolean GetMovementEnabled()
	{
		return MovEnabled;
	}

	//Data 
	public int Id;
	public boolean Visible;
	public float TexRatio;
	public int TexId;
            
	public String TexNature;
	public String TexType;
	public int MovieId;
	public int Object3dId;
	public String Name;
	public String ObjType;
    
    public float PosX;
    public float PosY;
    public float PosZ;
    public float ScaleX;
    public float ScaleY;
    public float ScaleZ;
    public float RotationX;
    public float RotationY;
    public float RotationZ;
	//Movement params
    public float MovTX,MovTY,MovTZ;
	public float MovDistX,MovDistY,MovDistZ;
	public boolean MovDistRevX,MovDistRevY,MovDistRevZ;
	public int MovTTime;
	public boolean MovTEnabled;
	
	public float MovSX,MovSY,MovSZ;
	public float MovScaleX,MovScaleY,MovScaleZ;
	public boolean MovScaleRevX,MovScaleRevY,MovScaleRevZ;
	public int MovSTime;
	public boolean MovSEnabled;
	
	public float MovRX, MovRY, MovRZ;
	public float MovDegX, MovDegY, MovDegZ;
	public boolean MovRotRevX,MovRotRevY,MovRotRevZ;
	public int MovRTime;
	public boolean MovREnabled;
	
	public boolean MovEnabled;
}
