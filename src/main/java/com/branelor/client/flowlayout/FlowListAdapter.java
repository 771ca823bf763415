/*
 * Binds a list of maps, one per item, into card views for FlowListLayout, and gives each slot a
 * random height. getView inflates a card once and keeps its subviews in an ItemViewHolder stored
 * as the view's tag. Each later call only rebinds text, media and listeners from the map at that
 * position. Media of type "1" go through ImageLoadTask, which also gets the play icon; all other
 * items go through the shared cached ImageLoader, which release empties.
 */
package com.branelor.client.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.util.ImageLoadTask;
import com.branelor.client.util.StorageUtil;
import com.lib.image.cache.loader.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class FlowListAdapter implements FlowAdapter{
	
	private List data;
    private ImageLoader imageLoader;
    private Context context;
    private LayoutInflater inflater;
    Random random = new Random();
    
    /**
     * Set through the setters; when a listener is null at bind time, getView attaches no listener
     * of that kind.
     */
    ItemClickListener clickListener;
    ItemLongClickListener longClickListener;
    
	public FlowListAdapter(Context context, List data, FlowListLayout listLayout) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(this.context);
		imageLoader.setCacheEnabled(true);
		imageLoader.setCacheDirName(StorageUtil.appDirName);
	}

	@Override
	public int getItemHeight(int index, int columnWidth) {
		// The factor lies in [1, 2), so a column width of 300 gives a height of 300 to 599 pixels;
		// a new factor is drawn on each call.
		double factor = 1 + random.nextDouble();
		return (int)(columnWidth*factor);
	}

	@Override
	public View getView(View convertView, final int position) {
		
		ItemViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.flow_layout_list_item, null);
			convertView.setId(position);
			convertView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			holder = new ItemViewHolder(this);
			
			holder.senderView = (TextView)convertView.findViewById(R.id.tvPerson);
			holder.dateView = (TextView)convertView.findViewById(R.id.tvDate);
			holder.addressView = (TextView)convertView.findViewById(R.id.tvAddress);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressbar);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image);
			holder.playIcon = (ImageView)convertView.findViewById(R.id.ivPlay);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		Map obj = (Map)data.get(position);
		holder.mediaUrl = (String)obj.get("mediaFile");
		// The play icon and progress bar are reset on every bind, because a reused holder keeps
		// the state of the item it showed before.
		holder.playIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		
		// Appending to a StringBuilder turns a missing type into the text "null", so such items
		// take the ImageLoader branch.
		if ((new StringBuilder()).append((String)obj.get("type")).toString().equals("1")){
			new ImageLoadTask().execute(holder.mediaUrl, holder.imageView, holder.playIcon);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			imageLoader.displayImage(holder.mediaUrl, holder.imageView);
		}
		
		holder.senderView.setText((CharSequence)obj.get("senderName"));
		holder.dateView.setText((new StringBuilder()).append((String)obj.get("itemLikeCount")).toString());
		holder.addressView.setText((new StringBuilder()).append((String)obj.get("commentCount")).toString());
	
		
		// A new listener is created on each bind, so a reused view reports the position it now
		// shows rather than the one it was inflated for.
		if (longClickListener != null)
			convertView.setOnLongClickListener(new AdapterLongClickListener(this, position));
		
		if (clickListener != null)
			convertView.setOnClickListener(new AdapterClickListener(this, position));

		return convertView;
	}

	public void release() {
		imageLoader.clearCache();
	}

	public void setClickListener(ItemClickListener listener) {		
		clickListener = listener;
	}

	public void setLongClickListener(ItemLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}
}
