/*
 * Holds a scene's objects in an array that SetScnObjNum sizes and fills with defaults, read by
 * position or by Id.
 */
package com.branelor.client.arwindow;

public class Scene
{
	public String Name;
	public  int Id, VideoRefCount;
	public 	SceneObject[] ScnObjList;
	
	public SceneObject GetScnObj(int i)
	{
		return ScnObjList[i];
	}
	
	public void SetScnObjNum(int InitNum)
	{
		ScnObjList = new SceneObject[InitNum];
		
		for(int i=0; i<InitNum;i++)
		{
			ScnObjList[i] = new SceneObject();
		}
	}
	
	//Finds the object by its id.
	public SceneObject getScnObjById(int objId)
	{
		SceneObject res = null;
		
		// The first object with a matching Id wins; null if none match.
		for(SceneObject so:ScnObjList)
		{
			if (so.Id==objId)
			{
				res = so;
				break;
			}
		}
		
		return res;
	}
}
