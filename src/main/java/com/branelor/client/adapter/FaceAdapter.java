/*
 * List adapter whose items are drawable resource ids, each shown as an image in a
 * face_dialog_item_layout row. getView reuses row views through a FaceViewHolder kept in the
 * view's tag and decodes the bitmap from resources on every call.
 */
package com.branelor.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelor.client.R;
import com.branelor.client.base.BaseListAdapter;

public class FaceAdapter extends BaseListAdapter {

	public FaceAdapter(Context context, Integer[] dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.face_dialog_item_layout, null);
			holder = new FaceViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ivFaceItem);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		try {
			// A new bitmap is decoded on each call. If decoding returns null, the image view keeps
			// its previous content, and any exception is printed while the row is returned as is.
			Bitmap icon =BitmapFactory.decodeResource(this.getContext().getResources(), ((Integer) getItems().get(position)).intValue());
			if (icon != null) {
				holder.imageView.setImageBitmap(icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

}
