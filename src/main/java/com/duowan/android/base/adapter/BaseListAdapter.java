/*
 * Keeps items in an internal list that getCount and getItem read, and builds rows through the
 * ListView recycling path in getView. A new row comes from the subclass's onCreateViewHolder, has
 * its holder stored as the view's tag, and is bound by onBindViewHolder. A recycled row is bound
 * again with the holder taken back from its tag. Only clear and removeItem notify the list; after
 * add or addItems the caller has to call notifyDataSetChanged.
 */
package com.duowan.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items whose rows are built and reused through view holders.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private final List<T> items = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(BaseViewHolder holder, Object item, int position);

    /**
     * Returns the backing list itself, so changes made through it show up in the adapter but
     * notify nobody.
     */
    public List<T> getItems() {
        return items;
    }

    public void add(T item) {
        items.add(item);
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addAll(List<T> list) {
        addItems(list);
    }

    public void clear() {
        clear(true);
    }

    public void clear(boolean notify) {
        items.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * A position outside 0..size-1 is ignored without notifying; for example, removeItem(3) on
     * three items does nothing.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            // The cast relies on every recycled view having been made by this method, which set
            // the holder as its tag.
            holder = (BaseViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, getItem(position), position);
        return convertView;
    }
}
