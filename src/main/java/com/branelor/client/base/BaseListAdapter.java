/*
 * Adapter base that holds an item list, a context and an inflater, and leaves getView to
 * subclasses. A null list becomes an empty ArrayList. An array is wrapped by Arrays.asList, whose
 * list cannot grow or shrink, so adding to getItems() throws.
 */
package com.branelor.client.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter{
    private List items;
    protected LayoutInflater inflater;
    protected Context context;

    public BaseListAdapter(Context context, List items) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        // Replacing null with an empty list lets getItem and getCount skip null checks.
        if (items!=null)
            this.items = items;
        else
            this.items = new ArrayList();
    }

    public BaseListAdapter(Context context, Object[] items) {
        // A null array makes Arrays.asList throw.
        this(context, Arrays.asList(items));
    }

    public List getItems() {
        return items;
    }

    protected final LayoutInflater getInflater(){
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items move.
        return position;
    }
}
