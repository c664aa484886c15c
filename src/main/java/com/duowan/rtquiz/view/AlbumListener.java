/*
 * Callback for a click on the album choice, given the clicked view.
 */
package com.duowan.rtquiz.view;

import android.view.View;

public interface AlbumListener {
    public void onAlbumClick(View v);
}
