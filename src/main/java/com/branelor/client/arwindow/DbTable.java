/*
 * One db.xml table with its first version and its DbColumn list; Release empties the list once the
 * table is applied.
 */
package com.branelor.client.arwindow;

import java.util.LinkedList;

class DbTable {
	final DatabaseHelper databaseHelper;
	public String Name;
	public int CreateVersion;
	public LinkedList ColumnList;
	
	DbTable(DatabaseHelper dh) {
		databaseHelper = dh;
		Name = "";
		CreateVersion = -1;
		ColumnList = new LinkedList();
	}
	
	public void Release() {
	    ColumnList.clear();
	}
}
