/*
 * Callback that gets the position and the ad item of a selected entry.
 */
package com.duowan.rtquiz.view;

import com.duowan.rtquiz.data.AdItem;

public interface ItemSelectListener {
    public void onItemSelected(int position, AdItem item);
}
