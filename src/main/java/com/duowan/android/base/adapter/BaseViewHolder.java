package com.duowan.android.base.adapter;

import android.view.View;

/**
 * Holds the views of one list row; kept as the row's tag by BaseListAdapter.
 */
public class BaseViewHolder {

    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
