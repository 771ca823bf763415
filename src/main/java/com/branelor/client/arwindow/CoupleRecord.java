/*
 * One album entry as read from the database or built from the grid; fields a source leaves out
 * keep these defaults.
 */
package com.branelor.client.arwindow;

import java.util.Date;

public class CoupleRecord{
	public int Id = -1;
	public String OrderId = "";
	public String Name = "";
	public String WeddingId = "0";
	public String WeddingUUId = "";
	public boolean ResLoaded = false;
	public boolean IsTrial = false;
	public int DownloadProgress = -1;
	public Date Date = null;
}
