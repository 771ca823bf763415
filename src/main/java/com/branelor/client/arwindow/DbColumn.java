/*
 * One db.xml column: its name, its type text, its default ("-" means none) and its first version.
 */
package com.branelor.client.arwindow;

class DbColumn {
	final DatabaseHelper databaseHelper;	
	public String Name;
	public String Value;
	public String Default;
	public int CreateVersion;
	
	DbColumn(DatabaseHelper dh) {
		databaseHelper = dh;
		Name = "";
		Value = "";
		Default = "-";
		CreateVersion = -1;
	}
}
