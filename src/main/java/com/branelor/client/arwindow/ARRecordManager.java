/*
 * Keeps one shared manager that ties the stored AR records in the database to a grid adapter that
 * shows them. Each grid item gets a preview decoded from gridPreview.png in the record's folder
 * under the app path; that folder is named by the order id, with a "t_" prefix for trial records.
 * Records are added to the database and the grid together, or loaded from the database into the
 * grid. clearAllRecord deletes an email's records and any folders no longer shared, empties the
 * grid, and then deletes files in res/ that no fr.dat names. The context given to the first
 * getInstance call stays for the manager's life.
 */
package com.branelor.client.arwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.branelor.client.R;
import com.branelor.client.util.AppPaths;
import com.branelor.client.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

//--------------------------------------------
// ARRecordManager
//--------------------------------------------
public class ARRecordManager {
	
	/**
	 * Created lazily by getInstance and dropped by clearInstance; only the context from the call
	 * that created it is kept.
	 */
	private static ARRecordManager mInst = null;
	private DatabaseHelper mDbHelper = null;
	private CustomGridViewAdapter mCusGvAdapter = null;
	/**
	 * Backing list of the grid adapter; items reach it through mCusGvAdapter.add, so the list and
	 * the adapter always hold the same items.
	 */
	private ArrayList mIdGridItemList = null;
	private Context mContext = null;
	
	//----------------------------------------------
	// clearInstance()
	//----------------------------------------------
	public static synchronized void clearInstance() {
		// Only drops the reference; the next getInstance builds a new manager with a new, empty
		// adapter, while views still holding the old adapter keep its items.
		if (mInst != null)
			mInst = null;
	}
	
	//----------------------------------------------
	// clearNonUsedResFiles()
	//----------------------------------------------
	private void clearNonUsedResFiles() {
		// Holds every res file name listed in any fr.dat. If no fr.dat is found, this list is empty
		// and every file under res/ is deleted. If the scan fails, it is null and nothing is deleted.
		Vector sVecResFiles = getOccupiedResFileList();
		File sDirAR = new File(AppPaths.getAppPath(mContext) + "res/");
		File[] sAllResFiles = sDirAR.listFiles();
		// The null checks sit in the loop condition, so nothing is deleted when the scan failed or
		// when listFiles gives null for a missing or unreadable res folder.
		for (int i = 0; sVecResFiles != null && sAllResFiles != null && i < sAllResFiles.length; i++) {
			// Matches on the bare file name, the same form readResFileToList stores (the text
			// after the last '/').
			if (!sVecResFiles.contains(sAllResFiles[i].getName())) {
				sAllResFiles[i].delete();
				sAllResFiles[i] = null;
			}
		}
	}
	
	//---------------------------------------------
	// getInstance()
	//---------------------------------------------
	public static synchronized ARRecordManager getInstance(Context context) {
		// Synchronized so two threads cannot each create a manager; a context passed after the
		// first call is ignored.
		if (mInst == null) {
			mInst = new ARRecordManager(context);
		}
		return mInst;		
	}
	
	//----------------------------------------------
	// getOccupiedResFileList()
	//----------------------------------------------
	private Vector getOccupiedResFileList() {
		
		Vector sVecResFiles = new Vector();
		try {
			// Cuts the app path at its last '.', so "/a/b/." becomes "/a/b/". Only the direct
			// subdirectories of that folder (the albums) are searched for fr.dat.
			File sDirAR = new File(AppPaths.getAppPath(mContext).substring(0, 
					AppPaths.getAppPath(mContext).lastIndexOf(".")));
			if (sDirAR.isDirectory()) {
				// If listFiles gives null here or for an album folder, the loop throws and the
				// catch below turns the whole result into null, so no res file is deleted.
				File[] mDirARScnList = sDirAR.listFiles();
				for (File dirARScn : mDirARScnList) {
					if (dirARScn.isDirectory()) {					
						File[] scnFileList = dirARScn.listFiles();
						for (File scnFile : scnFileList) {
							// An exact, case-sensitive name match; compareTo returning 0 means the
							// names are equal.
							if (scnFile.getName().compareTo("fr.dat") == 0) {
								readResFileToList(scnFile, sVecResFiles);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure, also in reading a fr.dat, ends the scan, and null is returned: the names
			// gathered so far may miss some in use.
			e.printStackTrace();
			sVecResFiles = null;
		}
		
		return sVecResFiles;
	}
	
	//-----------------------------------------------
	// readResFileToList()
	//-----------------------------------------------
	private void readResFileToList(File scnFile, Vector scnResList) {

		FileInputStream sFileInput = null;
	    BufferedReader sInputStream = null;
	    try {
	    	sFileInput = new FileInputStream(scnFile);
	    	sInputStream = new BufferedReader(new InputStreamReader(sFileInput));
			String row = sInputStream.readLine();
	    	
			while(row != null) {
				// Only lines holding "./.res/" name a res file; every other line is skipped.
				if (row.contains("./.res/")) {
					// Takes the text between the last '/' and the first ','; for example
					// "./.res/abc.png,12" gives "abc.png". A line with no ',' (indexOf gives -1),
					// or with its first ',' before the last '/', makes substring throw, which ends
					// the read.
					String resFileName = row.substring(row.lastIndexOf('/') + 1, row.indexOf(','));
					// Skips names already gathered, so each name appears once across all fr.dat
					// files.
					if (!scnResList.contains(resFileName)) {
						scnResList.add(resFileName);
					}
				}
				row = sInputStream.readLine();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Rethrown so the caller's catch stops the whole scan instead of going on with a
			// partial list.
			throw new RuntimeException(e);
		}
		finally {
			try {
				// Closing the BufferedReader also closes the wrapped reader and file stream; the
				// second close then has no further effect.
				if (sInputStream != null)
					sInputStream.close();
				if (sFileInput != null)
					sFileInput.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//-------------------------------------------------------
	// ARRecordManager
	//-------------------------------------------------------
	public ARRecordManager(Context context) {		
		mContext = context;
		mDbHelper = DatabaseHelper.getInstance(context);
		mIdGridItemList = new ArrayList();
		// The adapter is built over mIdGridItemList, so the list and the adapter share the same
		// items.
		mCusGvAdapter = new CustomGridViewAdapter(context, R.layout.gridrowchooseid_layout, mIdGridItemList);
	}
		
	//-------------------------------------------------------
	// addRecord()
	//-------------------------------------------------------
	public void addRecord(String orderId, String password, String name, String eventDate, boolean isTrial, String weddingId, String weddingUUId, String email) {
			
		// The trial flag is stored as 1 or 0.
		mDbHelper.addRecord(orderId, password, name, eventDate, isTrial ? 1 : 0, weddingId, weddingUUId, email);
		
		String sPrefixPath = "";
		String sAppPath = AppPaths.getAppPath(mContext);
		// Trial folders carry a "t_" prefix; with app path P, order "42" as a trial reads P +
		// "t_42/gridPreview.png".
		if (isTrial) {
			sPrefixPath = sAppPath + "t_";
		}
		else {
			sPrefixPath = sAppPath;
		}
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
		// the grid item may hold a null bitmap.
		Bitmap sGridBitmap = BitmapFactory.decodeFile(sPrefixPath + orderId + "/gridPreview.png");
		// A new item starts with the loaded flag false.
		mCusGvAdapter.add(new GridItem(sGridBitmap, orderId, name, false, -1, isTrial, weddingId, weddingUUId));
	}
	
	//-------------------------------------------------------
	// clearAllRecord()
	//-------------------------------------------------------
	public boolean clearAllRecord(String email) {		
		boolean result = false;
		// Reads records of type 0 for this email, the same type reloadGridViewList shows.
		CoupleRecord[] sCoupleRecordList = mDbHelper.getStoredRecord(0, email);
		try {
			// With no records, deleting and clearing the grid are skipped, but the res sweep below
			// still runs.
			if (sCoupleRecordList != null && sCoupleRecordList.length > 0) {
				
				for (int i = 0; i < sCoupleRecordList.length; i++) {
					
					// The files on disk are removed only after no record with this wedding id is
					// left for any email, so a download shared by several accounts survives.
					mDbHelper.deleteRecordId(sCoupleRecordList[i].WeddingId, email);
					if (!mDbHelper.hasRecordId(sCoupleRecordList[i].WeddingId)) {
						// Builds the folder path the same way addRecord does, with the "t_" prefix
						// for trials.
						String sDeleteARPath = AppPaths.getAppPath(mContext) + (
								sCoupleRecordList[i].IsTrial ? "t_" : "") + sCoupleRecordList[i].OrderId;
						FileUtils.deleteDirectory(sDeleteARPath);
					}
				}
				
				// Clear GridView Items
				mCusGvAdapter.clearItemList();				
			}
			
			// Clear non-used res files
			clearNonUsedResFiles();
			// Reached only if nothing above threw; clearNonUsedResFiles handles its own scan
			// failures, so a failed scan still gives true.
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//-------------------------------------------------------
	// getGridViewAdapter()
	//-------------------------------------------------------
	public CustomGridViewAdapter getGridViewAdapter() {
		return mCusGvAdapter;
	}
	
	//-------------------------------------------------------
	// hasRecord()
	//-------------------------------------------------------
	public boolean hasRecord(String id) {
		return mDbHelper.hasRecordId(id);
	}
	//-------------------------------------------------------
	// hasRecord(id, email)
	//-------------------------------------------------------
	public boolean hasRecord(String id, String email) {
		return mDbHelper.hasRecordId(id, email);
	}
		
	//-------------------------------------------------------
	// initGridViewList()
	//-------------------------------------------------------
	public void initGridViewList(int type, String email) {
		
		// Appends to the adapter without clearing it; calling this twice shows each record twice,
		// which is why reloadGridViewList clears first.
		CoupleRecord[] sCoupleRecordList = mDbHelper.getStoredRecord(type, email);
		if (sCoupleRecordList != null) {
			for (CoupleRecord coupleRecord : sCoupleRecordList) {
				
				String sPrefixPath = AppPaths.getAppPath(mContext);
				if (coupleRecord.IsTrial) {
					sPrefixPath += "t_";
				}
				Bitmap sGridBitmap = BitmapFactory.decodeFile(sPrefixPath + coupleRecord.OrderId + "/gridPreview.png");
				// Unlike addRecord, the loaded flag comes from the stored record.
				mCusGvAdapter.add(new GridItem(sGridBitmap, 
						coupleRecord.OrderId, coupleRecord.Name, coupleRecord.ResLoaded, -1, coupleRecord.IsTrial, 
						coupleRecord.WeddingId, coupleRecord.WeddingUUId));
			}
		}
	}
	
	//-------------------------------------------------------
	// reloadGridViewList()
	//-------------------------------------------------------
	public void reloadGridViewList(String email) {
		mCusGvAdapter.clearItemList();
		initGridViewList(0, email);
	}
	
	//-------------------------------------------------------
	// removeRecord()
	//-------------------------------------------------------
	public void removeRecord(String id, String email) {
		// Removes only the database row; the grid item and the files on disk stay.
		mDbHelper.deleteRecordId(id, email);
	}
	
	//-------------------------------------------------------
	// setRecordDownloadCompleted()
	//-------------------------------------------------------
	public void setRecordDownloadCompleted(String id, String email) {
		mDbHelper.setARRecordDownloaded(id, email);
	}
}
