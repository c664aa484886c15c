/*
 * Shows a single disabled row inflated from the list's emptyResId in place of data, sized to the
 * list's current height so that it fills the list.
 */
package com.duowan.android.base.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * One disabled row filling the list with the list's empty layout (setResEmpty).
 */
public class EmptyAdapter extends BaseAdapter {

    protected final RefreshListView listView;

    public EmptyAdapter(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled row cannot be clicked or selected.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated view is reused on recycling, so emptyResId is read only when the row is
            // first made.
            convertView = LayoutInflater.from(parent.getContext()).inflate(listView.emptyResId, parent, false);
        }
        // Before the list is laid out its height is 0 and the row falls back to wrap_content;
        // later calls give it the full height, such as 800 px.
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return convertView;
    }
}
