/*
 * List adapter that shows each item map's date, wedding name and owner portrait in a
 * take_marry_item row. The constructor configures an ImageLoaderFacade with a logo default image,
 * caching enabled and StorageUtil.appDirName as the cache directory. getView reuses rows through
 * TakeMarryViewHolder and chooses an image loader by the item's identity value.
 */
package com.branelor.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.activity.right.AsyncImageLoader;
import com.branelor.client.base.BaseListAdapter;
import com.branelor.client.util.DateUtils2;
import com.branelor.client.util.StorageUtil;
import com.image.loader.core.display.ImageLoaderFacade;

import java.util.List;
import java.util.Map;

public class TakeMarryAdapter extends BaseListAdapter{
	
	private ImageLoaderFacade imageLoader;

	public TakeMarryAdapter(Context context, List aItems) {
		super(context, aItems);
		// The settings below are applied to the returned instance each time an adapter is built.
		this.imageLoader = ImageLoaderFacade.getInstance(context);
		this.imageLoader.setDefaultImage(R.drawable.logo);
		this.imageLoader.setCacheEnabled(true);
		this.imageLoader.setCacheDir(StorageUtil.appDirName);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TakeMarryViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TakeMarryViewHolder(this);
			convertView = getInflater().inflate(R.layout.take_marry_item, null);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvMarryDate);
			viewHolder.personView = (TextView) convertView.findViewById(R.id.tvMarryPerson);
			viewHolder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TakeMarryViewHolder) convertView.getTag();
		}
		Map itemMap = (Map) getItems().get(position);
		// date must be present, because a null value throws on toString; the text then goes
		// through DateUtils2.appendChineseWeekday.
		viewHolder.dateView.setText(DateUtils2.appendChineseWeekday(itemMap.get("date").toString()));
		// Concatenating with "" turns a missing value into the text "null" instead of throwing.
		viewHolder.personView.setText(itemMap.get("weddingName") + "");
		viewHolder.personView.setTextColor(getContext().getResources().getColor(R.color.marryed_item_2));
		viewHolder.portraitFile = itemMap.get("ownerPortraitFile") + "";
		// Items whose identity is the string "1" load through AsyncImageLoader; all others,
		// including those with no identity, use the configured imageLoader.
		if("1".equals(itemMap.get("identity"))){
			AsyncImageLoader.getInstance().display(viewHolder.portraitFile, viewHolder.photoView);
		}else{
			this.imageLoader.display(viewHolder.portraitFile, viewHolder.photoView);
		}
		return convertView;
	}

}
