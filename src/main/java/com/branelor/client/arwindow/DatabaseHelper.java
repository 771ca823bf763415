/*
 * Keeps one SQLite table of stored albums keyed by login email. Its structure comes from a db.xml
 * asset that lists tables and columns with the version in which each first appears. onCreate and
 * onUpgrade both call updateDbStructure, which parses the asset into DbTable and DbColumn lists.
 * For each table it either creates the table or adds the columns newer than the old version. The
 * record methods insert, flag, delete, count and read rows of record_id, matching on wedding id or
 * order id together with the person id. The shared instance comes from getInstance.
 */
package com.branelor.client.arwindow;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DatabaseHelper extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 4;

	// Database Name
	private static final String DATABASE_NAME = "branelor";

	// Table Name
	private static final String TABLE_RECORDID = "record_id";

	// Table column names
	private static final String KEY_ID = "id";
	private static final String KEY_ORDERID = "order_id";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_NAME = "name";
	private static final String KEY_LOADEDCONTENT = "loaded_content";
	private static final String KEY_ISTRIAL="is_trial";
	private static final String KEY_WEDDINGID="wedding_id";
	private static final String KEY_DATE="eventdate";
	private static final String KEY_PERSONID="person_id";
	private static final String KEY_WEDDINGUUID="wedding_uuid";
	private Context mContext = null;
	private static DatabaseHelper mInst = null;
	
	/**
	 * Private, so getInstance is the only way to get a helper.
	 */
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * A missing or non-integer CreateVersion throws NumberFormatException, which updateDbStructure
	 * throws on.
	 */
	private DbColumn readDbColumnElement(Element element) {
		DbColumn dbColumn = new DbColumn(this);
		dbColumn.Name = element.getAttribute("Name");
		dbColumn.Value = element.getAttribute("Value");
		dbColumn.Default = element.getAttribute("Default");
		dbColumn.CreateVersion = Integer.valueOf(element.getAttribute("CreateVersion"));
		return dbColumn;
	}
	
	/**
	 * A missing CreateVersion throws here as in readDbColumnElement. getElementsByTagName searches
	 * all descendants, so Column elements nested anywhere inside the table are collected in
	 * document order.
	 */
	private DbTable readDbTableElement(Element element) {
		DbTable dbTable = new DbTable(this);
		dbTable.Name = element.getAttribute("Name");
		dbTable.CreateVersion = Integer.valueOf(element.getAttribute("CreateVersion"));
		
		NodeList columnList = element.getElementsByTagName("Column");
		for(int nPos=0;nPos<columnList.getLength();++nPos) {
			Element elm = (Element)columnList.item(nPos);		
			DbColumn dbColumn = readDbColumnElement(elm);
			dbTable.ColumnList.add(dbColumn);
		}
		
		return dbTable;
	}
	
	/**
	 * Collects every Table element below the root in document order, and updateDbStructure applies
	 * the tables in that order.
	 */
	private LinkedList readTableList(Element element) {
		LinkedList list = new LinkedList();
		
		NodeList tableList = element.getElementsByTagName("Table");
		for(int nPos=0;nPos<tableList.getLength();++nPos) {
			Element elm = (Element)tableList.item(nPos);		
			DbTable dbTable = readDbTableElement(elm);
			list.add(dbTable);
		}
		
		return list;
	}
	
	/**
	 * Returns name and type text when the column exists by version. Otherwise it returns an empty
	 * string, which updateTable skips. Default "-" means no DEFAULT clause. Example: Name id,
	 * Value INTEGER gives "id INTEGER", and Default 0 adds " DEFAULT '0'".
	 */
	private String getCreateColumnSql(DbColumn dbColumn,int version) {
		String strRet = "";
		
		if (dbColumn.CreateVersion <= version) {
			strRet = dbColumn.Name+" "+dbColumn.Value;
			if (dbColumn.Default.compareTo("-") != 0)
				strRet += " DEFAULT '"+dbColumn.Default+"'";
		}
		
		return strRet;
	}
	
	/**
	 * Adds only columns newer than version. Example: column version 3 with old version 2 runs ADD
	 * COLUMN. A failure is logged and thrown on.
	 */
	private void updateColumnSql(SQLiteDatabase db,DbTable dbTable,DbColumn dbColumn,int version) {
		try {
			if (dbColumn.CreateVersion > version) {

				String sql = "ALTER TABLE "+dbTable.Name+" ";
				
				sql += "ADD COLUMN `"+dbColumn.Name+"` "+dbColumn.Value;
				
				if (dbColumn.Default.compareTo("-") != 0)
				   sql += " DEFAULT '"+dbColumn.Default+"'";
				
				sql += ";";
				
			    db.execSQL(sql);				
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * A table that existed by oldVersion only gets its newer columns. A newer table is created
	 * with every column up to newVersion. Example: for a table from version 2 when upgrading from
	 * 1, a CREATE TABLE is run.
	 */
	private void updateTable(SQLiteDatabase db,DbTable dbTable,int oldVersion,int newVersion) {
		try {
			if (dbTable.CreateVersion <= oldVersion) {
				// Update table sql 
				for(int nPos=0;nPos<dbTable.ColumnList.size();++nPos) {
					updateColumnSql(db,dbTable,(DbColumn)dbTable.ColumnList.get(nPos),oldVersion);
				}
			} else if (dbTable.CreateVersion > oldVersion) {

				// Create table sql 
				String sql = "CREATE TABLE "+dbTable.Name+"(";
				
				// Counts the columns kept so commas go only between them. If none qualify, the
				// CREATE fails, and the failure is logged and thrown on.
				int nCols = 0;
				
				for(int nPos=0;nPos<dbTable.ColumnList.size();++nPos) {
					DbColumn dbColumn = (DbColumn)dbTable.ColumnList.get(nPos);
					String strColSql = getCreateColumnSql(dbColumn,newVersion);
					if (strColSql.length() > 0) {
						++nCols;
						
				        if (nCols > 1)
				           sql += ", ";	
				        
				        sql += strColSql;
					}
				}
					
		        sql += ")";
		        db.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	// Getting single instance
	public synchronized static DatabaseHelper getInstance(Context context) {
		// To ensure only one instance of database at a time
		if (mInst == null) {
			mInst = new DatabaseHelper(context);
		}
		return mInst;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Version 0 means no table exists yet, so every table whose CreateVersion is above 0
			// is created.
			updateDbStructure(db,0);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// newVersion is not passed on; the asset's CurrentVersion is the target.
			updateDbStructure(db,oldVersion);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Copies the asset to external files and parses it there. When backupVersion equals
	 * CurrentVersion nothing is applied. Any exception stops the run and is thrown on, so SQLite
	 * keeps the old version, undoes the changes and runs it again at the next open.
	 */
	public void updateDbStructure(SQLiteDatabase db,int backupVersion) {
		AssetManager am = mContext.getAssets();
		InputStream is;
		try {
			is = am.open("db.xml", AssetManager.ACCESS_BUFFER );
			
			// Any earlier copy is removed first, so the parse reads only this asset's content.
			File xmlFile = new File(mContext.getExternalFilesDir(null),"db.xml");
			if (xmlFile.exists())
				xmlFile.delete();
			
		    // The whole asset is read in one call into a buffer sized by available().
		    byte[] buffer = new byte[is.available()];
		    is.read(buffer);
		    is.close();
   
		    FileOutputStream fos = new FileOutputStream(xmlFile);
		    fos.write(buffer);
		    fos.close();		    
			
			//create a DOM Document representation of the XML document
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
    	    Document doc = builder.parse(xmlFile);
    	    //normalize the XML
	        doc.getDocumentElement().normalize();

		    // The document's first child is cast to the root element, so db.xml must begin with
		    // its root element; anything else fails the cast and the run throws.
		    Element element = (Element) doc.getFirstChild();
		    int currentVersion = Integer.valueOf(element.getAttribute("CurrentVersion"));
		    
		    if (backupVersion != currentVersion) {
		        LinkedList tableList = readTableList((Element) doc.getFirstChild());
		        
		        for(int nPos=0;nPos<tableList.size();++nPos) {
		        	updateTable(db,(DbTable)tableList.get(nPos),backupVersion,currentVersion);  		 
		        	((DbTable)tableList.get(nPos)).Release();
		        }
		        
		        tableList.clear();
		        xmlFile.delete();
		    }
		    else
		    	xmlFile.delete();
		    
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	
	
	/**
	 * bIsTrial is stored as its decimal text, so 1 is read back as trial by getStoredRecord.
	 * loaded_content starts at "0". The database is closed after the insert.
	 */
	public void addRecord(String orderid, String password, String couNames, String eventdate,int bIsTrial,String wedId,String weddingUUID,String loginEmail) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ORDERID, orderid);
		values.put(KEY_PASSWORD, password);
		values.put(KEY_NAME, couNames);
		values.put(KEY_LOADEDCONTENT, "0");
		values.put(KEY_DATE, eventdate);
		values.put(KEY_ISTRIAL, String.valueOf(bIsTrial));
		values.put(KEY_WEDDINGID, wedId);
		values.put(KEY_PERSONID, loginEmail);
		values.put(KEY_WEDDINGUUID, weddingUUID);
		
		db.insert(TABLE_RECORDID, null, values);
		db.close();
	}
	
	/**
	 * Sets loaded_content to '1', which getStoredRecord reads as ResLoaded true. When no row
	 * matches on order id and person id, nothing changes. A null id is bound as the text "null".
	 */
	public void setARRecordDownloaded(String orderId,String personId) {
		String strQuery = "UPDATE " + TABLE_RECORDID + " SET "+KEY_LOADEDCONTENT+"='1'"+
		                  " WHERE "+KEY_ORDERID+"=? AND "+KEY_PERSONID+"=?";
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(strQuery, new Object[] { String.valueOf(orderId), String.valueOf(personId) });
	}


	/**
	 * Removes every row for this wedding id under this person; rows of other people with the same
	 * wedding id stay.
	 */
	public void deleteRecordId(String wedId,String loginEmail) {
		String strQuery = "DELETE FROM " + TABLE_RECORDID +
		                  " WHERE "+KEY_WEDDINGID+"=? AND "+KEY_PERSONID+"=?";
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(strQuery, new Object[] { String.valueOf(wedId), String.valueOf(loginEmail) });
	}
			
	// Getting rows Count
	public int getRowCount() {
		// Counts rows of every person by loading them all into a cursor.
		String countQuery = "SELECT  * FROM " + TABLE_RECORDID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int rowCount = cursor.getCount();
		db.close();
		cursor.close();
		return rowCount;
	}

	// Getting stored records
	public CoupleRecord[] getStoredRecord(int limitRowCount,String loginEmail) {
		CoupleRecord[] ret = null;
		try {
			String strLimitRowCount = (limitRowCount > 0) ? " LIMIT " + String.valueOf(limitRowCount) : "";		
			String countQuery = "SELECT "+KEY_ORDERID+","+KEY_NAME+","+KEY_LOADEDCONTENT+","+KEY_ID+","+KEY_DATE+","+KEY_ISTRIAL+","+KEY_WEDDINGID+","+KEY_WEDDINGUUID+" FROM " + TABLE_RECORDID + " WHERE "+KEY_PERSONID+"=?" + strLimitRowCount;
			
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(loginEmail) });
			int rowCount = cursor.getCount();
			ret = new CoupleRecord[rowCount];
			cursor.moveToFirst();
			rowCount = 0;
			
			if (cursor.moveToFirst()) {
				do {
					CoupleRecord cr = new CoupleRecord();
					cr.OrderId = cursor.getString(0);
					cr.Name = cursor.getString(1);
					// loaded_content and is_trial are stored as text, and only exactly "1" counts
					// as true.
					cr.ResLoaded = (cursor.getString(2)).compareTo("1") == 0;
					cr.Id = cursor.getInt(3);
					cr.Date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(cursor.getString(4));
					cr.IsTrial = (cursor.getString(5)).compareTo("1") == 0;
					cr.WeddingId = cursor.getString(6);
					cr.WeddingUUId = cursor.getString(7);
					ret[rowCount++] = cr;
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} catch(Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Matches the wedding id under any person.
	 */
	public boolean hasRecordId(String wedId) {
		//return if recordId is already added in db
		String countQuery = "SELECT "+KEY_WEDDINGID+" FROM " + TABLE_RECORDID + " WHERE "+KEY_WEDDINGID+"=?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(wedId) });
		boolean found = (cursor.getCount() > 0);
		cursor.close();
		return found;
	}
	
	/**
	 * Matches only the rows of this person.
	 */
	public boolean hasRecordId(String wedId,String loginEmail) {
		//return if recordId is already added in db
		String countQuery = "SELECT "+KEY_WEDDINGID+" FROM " + TABLE_RECORDID + " WHERE "+KEY_WEDDINGID+"=? AND "+KEY_PERSONID+"=?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(wedId), String.valueOf(loginEmail) });
		boolean found = (cursor.getCount() > 0);
		cursor.close();
		return found;
	}
}
