/*
 * Keeps the scenes that SceneXmlReader loads from a folder's Scene.xml, answers index-based
 * queries about them and their objects, and stores the photo-taking scene index the reader
 * returns.
 */
package com.branelor.client.arwindow;

import java.io.File;
import java.util.Vector;

public class SceneManager
{
	private int mPhotoTakingScnIdx;
	private Vector mScnList;
	
	public SceneManager()
	{
		mScnList = new Vector();
		return;
	}

	public int[] getMovieIdxList(int currScnIndex)
	{
		// An out-of-range index, or a scene with no video references, gives null. Otherwise the
		// array has VideoRefCount slots, filled in list order with the MovieId of each object
		// whose TexNature is exactly "Video". For example, objects Image, Video(7) and Video(9)
		// give {7, 9}.
		if(mScnList.size() <= currScnIndex) return null;
		Scene currScene = (Scene)mScnList.elementAt(currScnIndex);
		int[] iMovieIdxList = null;
		if(currScene.VideoRefCount > 0)
		{
			iMovieIdxList = new int[currScene.VideoRefCount];
			int currIdx = 0;
			for( SceneObject so : currScene.ScnObjList )
			{
				if(so.TexNature.compareTo("Video") == 0)
				{
					iMovieIdxList[currIdx] = so.MovieId;
					currIdx++;
				}
			}
		}
		
		return iMovieIdxList;
	}
	
	public int getPhotoTakingScnIdx()
	{
		return mPhotoTakingScnIdx;
	}
	
	public int getSceneCount()
	{
		return mScnList.size();
	}
	
	public int getSceneObjCount(int sceneIndex)
	{
		Scene sc;
		sc = (Scene)mScnList.elementAt(sceneIndex);
		
		return sc.ScnObjList.length;
	}
	
	public SceneObject getSceneObject(int sceneIndex, int objIndex)
	{
		Scene sc;
		sc = (Scene)mScnList.elementAt(sceneIndex);
		
		return sc.GetScnObj(objIndex);
	}
	
	//Get the object by given id, instead of the storing sequence in the list.
	public SceneObject getScnObjById(int sceneIndex, int objId)
	{
		Scene sc = null;
		
		if(mScnList.size()<=sceneIndex)
		{
			return null;
		}
		
		sc = (Scene)mScnList.elementAt(sceneIndex);
		
		return sc.getScnObjById(objId);
	}
	
	public void loadSceneXml(String passwdFolder)
	{
		File sceneXmlFile = new File(passwdFolder+"/"+"Scene.xml");
		mPhotoTakingScnIdx = SceneXmlReader.LoadSceneXml(sceneXmlFile, mScnList);
	}
	
	public void release()
	{
		mScnList.clear();
		// After release the list field is null, so no other method can be called on this instance.
		mScnList = null;
	}
}
