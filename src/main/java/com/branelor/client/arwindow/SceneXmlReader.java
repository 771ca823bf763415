/*
 * Reads a scene description XML file into Scene objects, each holding SceneObjects whose texture,
 * initial status and optional movement come from nested elements. LoadSceneXml walks every Scene
 * element and hands it to ReadSceneEle, which sizes the scene's object list and fills each entry
 * through ReadScnObjEle; that in turn calls ReadTextureEle, ReadStatusEle and, when a Movement
 * element exists, ReadMovementEle. A scene named "VirtualPhotoCorner" is singled out: its Id is
 * returned, and the Id of its object named "Models" goes into the static gPhotoTakingScnObjIdx.
 * Any parse or number error stops the walk and is only logged, so the caller keeps the scenes
 * added before it.
 */
package com.branelor.client.arwindow;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SceneXmlReader {
	/**
	 * Starts at -1 and is only ever written here, never reset, so a later load without a matching
	 * "Models" object keeps the earlier value.
	 */
	public static int gPhotoTakingScnObjIdx = -1;
	/**
	 * Appends to scnList instead of replacing it. Returns -1 when no "VirtualPhotoCorner" scene is
	 * read, including when an error stops the walk first; with several such scenes the last one's
	 * Id wins.
	 */
	public static int LoadSceneXml(File fileName, Vector scnList) {
		int photoTakingSceneIdx = -1;
		try {
		    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		    // Do not resolve external entities from the scene file
		    dbFactory.setExpandEntityReferences(false);
		    try {
		        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    } catch (ParserConfigurationException e) {
		        // Parser does not support these features
		    }
		    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		    // Parse and I/O errors go straight to the catch at the end, so nothing is added to
		    // scnList.
		    Document document = dBuilder.parse(fileName);
		 
		    // Normalizing merges adjacent text nodes; the tag lookup that follows finds Scene
		    // elements at any depth, in document order.
		    document.getDocumentElement().normalize();
		    NodeList scnNodeList = document.getElementsByTagName("Scene");
		    
		    for (int i=0; i<scnNodeList.getLength(); i++) {
		        Node scnNode = scnNodeList.item(i);
		        if (scnNode.getNodeType() == Node.ELEMENT_NODE) {
		        	Scene scn = ReadSceneEle((Element)scnNode);
		        	// compareTo returning 0 means an exact, case-sensitive match, so
		        	// "virtualphotocorner" is not picked.
		        	if (scn.Name.compareTo("VirtualPhotoCorner")==0) {
		        		photoTakingSceneIdx = scn.Id;
		        		for (SceneObject so : scn.ScnObjList) {
		        			if (so.Name.compareTo("Models")==0) {
		        				gPhotoTakingScnObjIdx = so.Id;
		        			}
		        		}
		        	}
		        	// A scene is added only after it is fully read, so one that throws is dropped
		        	// along with every scene after it.
		        	scnList.add(scn);
		        }
		    }
		} catch (Exception e) {
			DebugLog.LOGE(e.getMessage());
		}	
	    
	    return photoTakingSceneIdx;
	}
	
	/**
	 * Builds one Scene from its ID and Name attributes and its SO elements, and counts how many of
	 * those objects use a video texture.
	 */
	public static Scene ReadSceneEle(Element scnElement) {
		Scene scn = new Scene();
		scn.Id = Integer.valueOf(scnElement.getAttribute("ID"));
		scn.Name = scnElement.getAttribute("Name");

		// getElementsByTagName searches all descendants, so SO elements nested below other
		// elements are counted too.
		NodeList soNodeList = scnElement.getElementsByTagName("SO");
		// The count is set before the loop, which then fetches each object by index from 0 to
		// count-1 through GetScnObj.
		scn.SetScnObjNum(soNodeList.getLength());
		int videoRefCount = 0;
		for (int i = 0; i < soNodeList.getLength(); i++) {
			ReadScnObjEle((Element)soNodeList.item(i), scn.GetScnObj(i));
			// For example, three objects whose texture natures are Image, Video and Video give a
			// VideoRefCount of 2.
			if (scn.GetScnObj(i).TexNature.compareTo("Video")==0)
				videoRefCount++;
		}
		scn.VideoRefCount = videoRefCount;
		
		return scn;
	}

	/**
	 * Fills scnObj in place. Object3dId is read only when Display is exactly "Object3d". The first
	 * Texture and the first Status descendant are required, since item(0) gives null when either
	 * is absent; Movement is optional.
	 */
	public static void ReadScnObjEle(Element scnObjElement, SceneObject scnObj) {
		scnObj.Id = Integer.valueOf(scnObjElement.getAttribute("ID"));
		scnObj.Name = scnObjElement.getAttribute("Name");
		// Boolean.valueOf gives true only for "true" in any letter case, so a missing or
		// misspelled Visible attribute means false.
		scnObj.Visible = Boolean.valueOf(scnObjElement.getAttribute("Visible"));
		scnObj.ObjType = scnObjElement.getAttribute("Display");
		if (scnObj.ObjType.compareTo("Object3d") == 0) {
			scnObj.Object3dId = Integer.valueOf(scnObjElement.getAttribute("Object3dId"));
		}
		Element texEle = (Element)(scnObjElement.getElementsByTagName("Texture").item(0));
		ReadTextureEle(texEle, scnObj);
		
		Element statusEle = (Element)(scnObjElement.getElementsByTagName("Status").item(0));
		ReadStatusEle(statusEle, scnObj);
		
		NodeList moveEleList = scnObjElement.getElementsByTagName("Movement");
		if (moveEleList.getLength() > 0) {
			ReadMovementEle((Element)moveEleList.item(0), scnObj);
			// Set only after the movement element reads without error, and never set back to false
			// here.
			scnObj.MovEnabled = true;
		}
	}
	
	/**
	 * MovieId is read only when Nature is exactly "Video", the same test ReadSceneEle uses to
	 * count video objects.
	 */
	public static void ReadTextureEle(Element texElement, SceneObject scnObj) {
		scnObj.TexId = Integer.valueOf(texElement.getAttribute("ID"));
		scnObj.TexRatio = Float.valueOf(texElement.getAttribute("Ratio"));
		scnObj.TexType = texElement.getAttribute("Type");
		scnObj.TexNature = texElement.getAttribute("Nature");
		if (scnObj.TexNature.compareTo("Video")==0) {
			scnObj.MovieId = Integer.valueOf(texElement.getAttribute("MovieId"));
		}			
	}

	/**
	 * Each of the T, R and S parts is optional and only its first occurrence is used; once a part
	 * exists all its attributes are required, and its enabled flag is set last, so a failed read
	 * leaves that flag unset.
	 */
	public static void ReadMovementEle(Element moveElement, SceneObject scnObj) {
		NodeList transEleList = moveElement.getElementsByTagName("T");		
		Element transEle;
		if (transEleList.getLength() > 0) {
			transEle = (Element)transEleList.item(0);
			scnObj.MovTX = Float.valueOf(transEle.getAttribute("X"));
			scnObj.MovTY = Float.valueOf(transEle.getAttribute("Y"));
			scnObj.MovTZ = Float.valueOf(transEle.getAttribute("Z"));
			scnObj.MovDistX = Float.valueOf(transEle.getAttribute("DisX"));
			scnObj.MovDistY = Float.valueOf(transEle.getAttribute("DisY"));
			scnObj.MovDistZ = Float.valueOf(transEle.getAttribute("DisZ"));
			scnObj.MovDistRevX = Boolean.valueOf(transEle.getAttribute("RevX"));
			scnObj.MovDistRevY = Boolean.valueOf(transEle.getAttribute("RevY"));
			scnObj.MovDistRevZ = Boolean.valueOf(transEle.getAttribute("RevZ"));
			// Parsed as an integer, so a value such as "1.5" throws here.
			scnObj.MovTTime = Integer.valueOf(transEle.getAttribute("Time"));
			scnObj.MovTEnabled = true;
		}

		NodeList rotEleList = moveElement.getElementsByTagName("R");
		Element rotEle;
		if (rotEleList.getLength() > 0) {
			rotEle = (Element)rotEleList.item(0);
			scnObj.MovRX = Float.valueOf(rotEle.getAttribute("X"));
			scnObj.MovRY = Float.valueOf(rotEle.getAttribute("Y"));
			scnObj.MovRZ = Float.valueOf(rotEle.getAttribute("Z"));
			scnObj.MovDegX = Float.valueOf(rotEle.getAttribute("DegX"));
			scnObj.MovDegY = Float.valueOf(rotEle.getAttribute("DegY"));
			scnObj.MovDegZ = Float.valueOf(rotEle.getAttribute("DegZ"));
			scnObj.MovRotRevX = Boolean.valueOf(rotEle.getAttribute("RevX"));
			scnObj.MovRotRevY = Boolean.valueOf(rotEle.getAttribute("RevY"));
			scnObj.MovRotRevZ = Boolean.valueOf(rotEle.getAttribute("RevZ"));
			scnObj.MovRTime = Integer.valueOf(rotEle.getAttribute("Time"));
			scnObj.MovREnabled = true;
		}

		NodeList scaleEleList = moveElement.getElementsByTagName("S");
		Element scaleEle;
		if (scaleEleList.getLength() > 0) {
			scaleEle = (Element)scaleEleList.item(0);
			scnObj.MovSX = Float.valueOf(scaleEle.getAttribute("X"));
			scnObj.MovSY = Float.valueOf(scaleEle.getAttribute("Y"));
			scnObj.MovSZ = Float.valueOf(scaleEle.getAttribute("Z"));
			scnObj.MovScaleX = Float.valueOf(scaleEle.getAttribute("ScaleX"));
			scnObj.MovScaleY = Float.valueOf(scaleEle.getAttribute("ScaleY"));
			scnObj.MovScaleZ = Float.valueOf(scaleEle.getAttribute("ScaleZ"));
			scnObj.MovScaleRevX = Boolean.valueOf(scaleEle.getAttribute("RevX"));
			scnObj.MovScaleRevY = Boolean.valueOf(scaleEle.getAttribute("RevY"));
			scnObj.MovScaleRevZ = Boolean.valueOf(scaleEle.getAttribute("RevZ"));
			scnObj.MovSTime = Integer.valueOf(scaleEle.getAttribute("Time"));
			scnObj.MovSEnabled = true;
		}	
	}
	
	/**
	 * All nine attributes are required; any one missing or non-numeric throws before the remaining
	 * fields are written.
	 */
	public static void ReadStatusEle(Element statusElement, SceneObject scnObj) {
		// Init position
		scnObj.PosX =  Float.valueOf(statusElement.getAttribute("PosX"));
		scnObj.PosY =  Float.valueOf(statusElement.getAttribute("PosY"));
		scnObj.PosZ =  Float.valueOf(statusElement.getAttribute("PosZ"));
		// Init scale
		scnObj.ScaleX = Float.valueOf(statusElement.getAttribute("ScaleX"));
		scnObj.ScaleY = Float.valueOf(statusElement.getAttribute("ScaleY"));
		scnObj.ScaleZ = Float.valueOf(statusElement.getAttribute("ScaleZ"));
		// Init rotation
		scnObj.RotationX = Float.valueOf(statusElement.getAttribute("RotationX"));
		scnObj.RotationY = Float.valueOf(statusElement.getAttribute("RotationY"));
		scnObj.RotationZ = Float.valueOf(statusElement.getAttribute("RotationZ"));			
	}	
}
