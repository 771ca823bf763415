/*
 * Lays out adapter items as a staggered grid of equal-width vertical columns inside an enclosing
 * ScrollView, and binds content views only to items near the viewport. setAdapter, refresh and
 * reset build the columns and register a LayoutReadyListener. Once widths are known, that listener
 * places empty slot containers in the shortest column, and ItemBoundsListener then records each
 * slot's top and bottom. On scroll, ScrollChangedListener compares those bounds with the viewport.
 * It binds slots that come into view and returns the content views of slots that leave it to a
 * pool the adapter reuses.
 */
package com.branelor.client.flowlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FlowListLayout extends LinearLayout implements View.OnTouchListener{

	private View emptyView;
	/**
	 * Content views taken from off-screen slots; bindItemView hands them back to the adapter as
	 * convertView.
	 */
	private LinkedList recycledViews = new LinkedList();
	LinkedList recycledItemViews = new LinkedList();
	
	FlowAdapter adapter;
	
	/**
	 * Slot containers in the order they were added, so index i holds the slot whose id is adapter
	 * position i.
	 */
	List itemViews = new ArrayList();
	
	private boolean columnsBuilt = false;
	
	List visibleItems = new ArrayList();
	
	/**
	 * Number of adapter positions that already have a slot; LayoutReadyListener starts from here,
	 * so refresh only appends new items.
	 */
	int addedItemCount = 0;
	
	int itemWidth = 0;
	int columns = 3;
	
	private boolean snapInitialized = false;

	int topSnapPadding = 0;
	int bottomSnapPadding = 0;

	boolean isTouching = false;
	private List touchListeners = new ArrayList();
	private GestureDetector.SimpleOnGestureListener gestureListener;
	private GestureDetector gestureDetector;
	
	/**
	 * Top and bottom of each slot within this layout, indexed by adapter position and filled by
	 * ItemBoundsListener.
	 */
	int[] itemTops;
	int[] itemBottoms;
	/**
	 * Running height of each column, keyed by column index and used to pick the shortest column.
	 */
	SparseIntArray columnHeights = new SparseIntArray();
	
	ScrollView scrollView;
	
	LayoutCallback snapListener;
	boolean scrollUpdateEnabled = true;
	private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ScrollChangedListener(this);
	
	ItemSelectListener itemClickListener;
	
	public FlowListLayout(Context context)
	{
		super(context);
	}

	public FlowListLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Detaches the content view from a bound slot, pools it, and marks the slot free again;
	 * enabled true means no content is bound.
	 */
	View recycleChild(FlowRelativeLayout item)
	{
		item.enabled= true;
		
		View view = item.getChildAt(0);
		item.removeView(view);
		recycledViews.add(view);
		
		return view;
	}
	
	final void addItemToColumn(int index, LinearLayout columnLayout, int itemWidth, double itemHeight)
	{
		FlowRelativeLayout item = null;
		
		// A pooled slot is reused before a new one is created; its id and size are overwritten
		// either way.
		if (recycledItemViews.size() > 0)
			item = (FlowRelativeLayout)recycledItemViews.remove();

		if (item == null)
			item = new FlowRelativeLayout(this,getContext());

		
		item.enabled = true;
		item.setId(index);
		item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, (int) itemHeight));
		
		columnLayout.addView(item, item.getLayoutParams());
		itemViews.add(item);
	}

	void bindItemView(FlowRelativeLayout item, int index)
	{
		// Takes a pooled content view, or null when the pool is empty, for the adapter to fill for
		// this position; the slot then counts as bound.
		View recycledChild = recycledViews.size() > 0 ? (View)recycledViews.remove() : null;
		
		View view = this.adapter.getView(recycledChild, index);
		item.addView(view, view.getLayoutParams());
		item.enabled = false;
	}

	private void buildColumns(int columns)
	{
		removeAllViews();
		
		// With no adapter or no items, no columns are made and the empty view is shown;
		// columnsBuilt stays false, so the next addLayoutListener tries again.
		if ((this.adapter == null) || (this.adapter.getCount() == 0))
		{
			this.columnsBuilt = false;
			showEmptyView();
	    	return;
		}
		
		for (int i = 0; i < columns; ++i)
		{
			// Width 0 with weight 1 splits this layout's width evenly among the columns.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout column = new LinearLayout(getContext());
			
			params.weight = 1;
			
			column.setOrientation(LinearLayout.VERTICAL);
			
			addView(column, params);
		}
		
		this.columns = columns;
		
		this.recycledItemViews.clear();
		
		// Every column height starts at 0, so the first items fill the columns from left to right.
		for (int i = 0; i < columns; ++i)
		{
			this.columnHeights.put(i, 0);
		}
		
		this.columnsBuilt = true;
	}

	/**
	 * Binds a free slot that is in view and still has an adapter position, or frees a bound slot
	 * that is out of view; isItemVisible also updates visibleItems.
	 */
	void refreshItem(FlowRelativeLayout item)
	{
		if (isItemVisible(item))
		{
			if ((item.enabled) && (item.getId() < adapter.getCount()))
				bindItemView(item, item.getId());
	    }
	    else if (!item.enabled)
	    {
	    	recycleChild(item);
	    }
	}

	private void showEmptyView() {
		if (emptyView == null) return;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
			
			if (layoutParams != null)
				addView(emptyView, emptyView.getLayoutParams());
			else
				addView(emptyView);
	}

	private boolean isItemVisible(FlowRelativeLayout item)
	{
		boolean result = true;

	    // The viewport in this layout's coordinates runs from scrollY minus this layout's top to
	    // that value plus the scroll view's height; scrollY 500, top 100 and height 800 give 400
	    // to 1200.
	    if (item.getBottom() < scrollView.getScrollY() - getTop())
	    {
	    	if (item.attached)
	    	{
	    		item.attached = false;
	    		visibleItems.remove(item);
	    	}

	    result = false;
	    }
	    else if (item.getTop() > scrollView.getScrollY() - getTop() + scrollView.getMeasuredHeight())
	    {
	    	if (item.attached)
	    	{
	    		item.attached = false;
	    		visibleItems.remove(item);
	    	}

	    	result = false;
	    }
	    else if (!item.attached)
	    {
	    	visibleItems.add(item);
	    	item.attached = true;
	    }

	 
	    return result;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	final void disableOverScroll()
	{
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	private void addLayoutListener()
	{
		// Columns are built only until reset clears columnsBuilt; the listener places items after
		// the next layout pass, once the width is known.
		if (!columnsBuilt)
			buildColumns(columns);

		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	final void attachItemListeners()
	{
		for (Iterator iterator = this.itemViews.iterator(); iterator.hasNext();)
		{
			FlowRelativeLayout item = (FlowRelativeLayout)iterator.next();
			item.getViewTreeObserver().addOnGlobalLayoutListener(new ItemBoundsListener(this,item));
		}
	}

	final void findScrollView()
	{
		// Accepts a ScrollView parent or grandparent and keeps the first one found; other
		// ancestors are not searched.
		if (scrollView == null) {
			if ( (getParent() != null) && (getParent() instanceof ScrollView))
				scrollView = (ScrollView)getParent(); 
			else if ( (getParent() != null) && (getParent().getParent() != null) && 
					(getParent().getParent() instanceof ScrollView)) {
				scrollView = (ScrollView)getParent().getParent();
			}
		}
	}

	public void reset()
	{
		this.columnsBuilt = false;
		
		// Without an adapter, only columnsBuilt is cleared and nothing is rebuilt.
		if (adapter == null) return;
		
		this.visibleItems.clear();
		this.recycledItemViews.clear();
		this.recycledViews.clear();
		this.addedItemCount = 0;
		this.columnsBuilt = false;
		this.columnHeights.clear();
		this.itemViews.clear();
		
		if ((adapter != null) && (adapter.getCount() > 0))
		{
			// Bound slots first give their content views to the pool; then every slot is detached,
			// stripped of its id, and pooled.
			for (int i = 0; i < getChildCount(); ++i)
			{
				LinearLayout column = (LinearLayout)getChildAt(i);
				
				int count = column.getChildCount();
				for (int j = 0; j < count; ++j) 
				{
					FlowRelativeLayout item = (FlowRelativeLayout)column.getChildAt(j);
					if (!item.enabled) 
						this.recycleChild(item);
				}

				while (column.getChildCount() > 0) {
					FlowRelativeLayout item = (FlowRelativeLayout)column.getChildAt(0);

					column.removeViewInLayout(item);
					column.removeView(item);
					this.itemViews.remove(item);
					item.setId(View.NO_ID);
					this.recycledItemViews.add(item);
				}
			}
		}

		addLayoutListener();
	}

	public void setSnapPadding(int topPadding, int bottomPadding)
	{
		// Only the first call takes effect; later calls are ignored, even when they pass different
		// values.
		if (!snapInitialized) {
			this.snapInitialized = true;

			topSnapPadding = topPadding;
			bottomSnapPadding = bottomPadding;

			ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ScrollSetupListener(this));
		}
	}

	public void addTouchListener(View.OnTouchListener callback) {
		if (!this.touchListeners.contains(callback))
			this.touchListeners.add(callback);
	}

	public boolean setColumns(int columnCount)
	{
		boolean wasChanged = true;
		
		// Returns false and leaves the layout as it is when the count is unchanged; otherwise it
		// rebuilds everything through reset.
		if (this.columns == columnCount)
			wasChanged = false;
		else { 
			this.columns = columnCount;
			reset();
		}
	
		return wasChanged;
	}

	public void refresh()
	{
		if (this.adapter != null)
		{
			if (this.adapter.getCount() == 0)
				reset();
			else {
				addLayoutListener();
				// Dispatching runs the registered global layout listeners now, so the new
				// LayoutReadyListener appends items from addedItemCount without waiting for a
				// layout pass.
				getViewTreeObserver().dispatchOnGlobalLayout();
			}
		}
	}
	
	public int getBottomSnapPadding()
	{
		return bottomSnapPadding;
	}

	public int getColumns()
	{
		return columns;
	}

	public View getEmptyView()
	{
		return emptyView;
	}

	public int getItemWidth()
	{
		return itemWidth;
	}

	public int getTopSnapPadding()
	{
		return topSnapPadding;
	}

	public List getVisibleItemPositions()
	{
		ArrayList list = new ArrayList();
		Iterator iterator = visibleItems.iterator();
		while (iterator.hasNext())
			list.add(((FlowRelativeLayout)iterator.next()).getId());
		return list;
	}

	public List getVisibleItemViews()
	{
		ArrayList list = new ArrayList();
		Iterator iterator = visibleItems.iterator();
		
		while (iterator.hasNext()) {
			FlowRelativeLayout item = (FlowRelativeLayout)iterator.next();
			
			// Visible slots that are still free have no child and are skipped.
			if (item.getChildCount() != 0)
				list.add(item.getChildAt(0));
		}

		return list;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
		
		// The ScrollView must already be the parent or grandparent, because the next lines use it.
		findScrollView();
		
		scrollView.setOnTouchListener(this);
		scrollView.setOnTouchListener(this);

		gestureListener = new TapGestureListener(this);
		gestureDetector = new GestureDetector(getContext(), gestureListener, null);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean wasTouched = false;

		for (Iterator iterator = this.touchListeners.iterator(); iterator.hasNext();)
		{
			if (((View.OnTouchListener)iterator.next()).onTouch(view, motionEvent))
				wasTouched = true;
		}

		// The gesture detector sees the event only when no registered listener consumed it; the
		// method then returns false, so the scroll view still handles the event.
		if (!wasTouched) {
			gestureDetector.onTouchEvent(motionEvent);
			wasTouched = false;
		}

		return wasTouched;
	}

	public void setAdapter(FlowAdapter adapter)
	{
		// A null adapter is ignored, and the current adapter is kept.
		if (adapter != null) {
			this.adapter = adapter;
			addLayoutListener();
		}
	}

	public void setEmptyView(View emptyView)
	{
		this.emptyView = emptyView;
		// Shown only while no columns of items are built; otherwise buildColumns shows it once
		// the list is empty.
		if (!columnsBuilt)
			showEmptyView();
	}

	public void setOnItemClickListener(ItemSelectListener callback)
	{
		this.itemClickListener = callback;
	}

	public void setOnSnapListener(LayoutCallback callback)
	{
		this.snapListener = callback;
	}

}
