/*
 * Binds a list of GridItem objects to grid cells, showing each item's name, a preview image,
 * download progress and a size-check spinner. Callers change item state through the set methods,
 * and each of them calls notifyDataSetChanged so that getView redraws the cells from the items.
 * Items are looked up by list position, except in removeItem, which matches on title. Previews
 * come either from a bitmap the item holds or from the image loader, which is set up here with a
 * disk cache in the app directory.
 */
package com.branelor.client.arwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.image.loader.core.display.ImageLoader;
import com.branelor.client.R;
import com.branelor.client.util.StorageUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class CustomGridViewAdapter extends ArrayAdapter {
	ArrayList data = null;
	Context context;
	int layoutResourceId;
	/**
	 * Shared by every adapter instance. Each getView call steps it by 10 from 0 up to 100, then
	 * resets it to 0, so redraws move the size-check bars.
	 */
	private static int checkSizeProgress = 0;
	private ImageLoader mLoader;

	public CustomGridViewAdapter(Context context, int layoutResourceId,
			ArrayList data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		mLoader=ImageLoader.getInstance(context);
		mLoader.setDiskCacheEnabled(true);
		mLoader.setCacheDir(StorageUtil.appDirName);
	}

	/**
	 * Each item's bitmap is recycled before the list is cleared, so those bitmaps must not be
	 * drawn again. An empty or null list causes no change and no redraw.
	 */
	public void clearItemList(){
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				if (((GridItem) data.get(i)).image != null)
					((GridItem) data.get(i)).image.recycle();
			}
			data.clear();
			notifyDataSetChanged();
		}
	}

	public boolean getItemDownloadCompleted(int pos) {
		return ((GridItem)data.get(pos)).getResDownloaded();
	}
	public float getItemDownloadProgress(int pos) {
		return ((GridItem)data.get(pos)).getDownloadProgress();
	}
	public boolean getItemIsTrial(int pos) {
		return ((GridItem)data.get(pos)).getIsTrial();
	}
	public String getItemName(int pos) {
		return ((GridItem)data.get(pos)).getName();
	}
	public String getItemTitle(int pos) {
		return ((GridItem)data.get(pos)).getTitle();
	}
	/**
	 * Prefixes each title with a dot. With isStrict, trial items get ".t_" instead. Example: trial
	 * item "A12" gives ".t_A12" when strict and ".A12" otherwise. An empty list returns null, not
	 * an empty array.
	 */
	public String[] getItemTitleList(boolean isStrict) {
		if (data.size() > 0) {
			String[] retVal = new String[data.size()];
			for (int i = 0; i < data.size(); i++) {
				if(!isStrict)
					retVal[i]="."+((GridItem)data.get(i)).getTitle();
				else if(isStrict && ((GridItem)data.get(i)).getIsTrial())
					retVal[i]=".t_"+((GridItem)data.get(i)).getTitle();
				else
					retVal[i]="."+((GridItem)data.get(i)).getTitle();
			}
			return retVal;
		}
		return null;
	}
	public String getItemWeddingId(int pos){
		return ((GridItem)data.get(pos)).getWeddingId();
	}
	public String getItemWeddingUUId(int pos){
		return ((GridItem)data.get(pos)).getWeddingUUId();
	}
	/**
	 * Copies only the title, as OrderId, and the name; every other field keeps its CoupleRecord
	 * default.
	 */
	public CoupleRecord[] getRecList() {
		CoupleRecord[] retVal=new CoupleRecord[data.size()];
		int i=0;
		for(GridItem gi:(ArrayList<GridItem>)data){
			retVal[i]=new CoupleRecord();
			retVal[i].OrderId=gi.title;
			retVal[i].Name=gi.name;
			i++;
		}
		return retVal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RecordHolder holder = null;
		
		if (checkSizeProgress < 100)
			checkSizeProgress += 10;
		else
			checkSizeProgress = 0;

		// A recycled row already carries its holder in the tag, so findViewById runs only when a
		// row is first inflated. context must be an Activity for the inflate to work.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new RecordHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.griditem_idText);
			holder.imageItem = (ImageView) row
					.findViewById(R.id.griditem_idImage);
			holder.pbDownloadProgress = (ProgressBar) row
					.findViewById(R.id.griditem_idRecDownloadProgress);
			holder.pbCheckTotalSize = (ProgressBar) row
					.findViewById(R.id.griditem_idWaitTotalSize);
			holder.txtDownloading = (TextView) row
					.findViewById(R.id.griditem_idDownloading);
			holder.tvDownloadOk = (TextView) row
					.findViewById(R.id.tvDownloadOk);
			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag();
		}
		GridItem item = (GridItem) data.get(position);
		holder.txtTitle.setText(item.getName());
		// An album added by code has its preview's address in weddingUUId; one that came with a
		// wedding has its preview on the phone, fetched when the wedding was joined.
		mLoader.displayImage(item.image == null ? item.weddingUUId : null, holder.imageItem);
		if (item.image != null)
			holder.imageItem.setImageBitmap(item.image);
		
		if (item.resDownloaded) {
			holder.tvDownloadOk.setVisibility(View.GONE);
		} else {
			holder.tvDownloadOk.setVisibility(View.VISIBLE);
		}
		 
		// The bar's maximum is 1000, so a progress of 500 shows half. A value of 0 or less hides
		// both the bar and the downloading label.
		if (item.downloadProgress > 0) {
			holder.pbDownloadProgress.setMax(1000);
			holder.pbDownloadProgress.setProgress(item.downloadProgress);
			holder.pbDownloadProgress.setVisibility(View.VISIBLE);
			holder.txtDownloading.setVisibility(View.VISIBLE);
		} else {
			holder.pbDownloadProgress.setVisibility(View.INVISIBLE);
			holder.txtDownloading.setVisibility(View.INVISIBLE);
		}
		
		// The spinner's progress is the shared counter, not a value from the item.
		holder.pbCheckTotalSize
				.setVisibility(item.getCheckFilePBVisible() ? View.VISIBLE
						: View.INVISIBLE);
		holder.pbCheckTotalSize.setProgress(checkSizeProgress);
		
		return row;
	}

	/**
	 * Removes only the first item whose title matches exactly and recycles its bitmap. An unknown
	 * title changes nothing and causes no redraw.
	 */
	public void removeItem(String itemTitle) {
		GridItem delItem = null;
		Iterator iterator = data.iterator();
		while(iterator.hasNext()){
			GridItem item = (GridItem) iterator.next();
			if(item.getTitle().compareTo(itemTitle) == 0){
				delItem = item;
				break;
			}
		}
		
		if (delItem != null) {
			if (delItem.image != null)
				delItem.image.recycle();
			data.remove(delItem);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * This setter and those below index by position; an index outside the list throws
	 * IndexOutOfBoundsException from the ArrayList.
	 */
	public void setItemDownloadCompleted(int pos, boolean isComplete) {
		((GridItem)data.get(pos)).setResDownloaded(isComplete);
		notifyDataSetChanged();
	}
	public void setItemDownloadProgress(int pos, int progress) {
		((GridItem)data.get(pos)).setDownloading(progress);
		notifyDataSetChanged();
	}
	/**
	 * Resets both the progress and the downloaded flag before a single redraw.
	 */
	public void setItemDownloadRestart(int pos) {
		((GridItem)data.get(pos)).setDownloading(0);
		((GridItem)data.get(pos)).setResDownloaded(false);
		notifyDataSetChanged();
	}
	/**
	 * Turns the size-check spinner for this cell on or off at the next redraw.
	 */
	public void setItemPBCheckSizeVisible(int pos,boolean bVisible) {
		((GridItem)data.get(pos)).checkFilePbVisible = bVisible;
		notifyDataSetChanged();
	}
	
}
