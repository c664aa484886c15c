/*
 * Callback for a click on the camera choice, given the clicked view.
 */
package com.duowan.rtquiz.view;

import android.view.View;

public interface CameraListener {
    public void onCameraClick(View v);
}
