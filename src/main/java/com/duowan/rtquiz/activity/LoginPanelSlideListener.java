package com.duowan.rtquiz.activity;

import android.view.View;

/**
 * Hides the arrow and highlights the hint while the panel slides, and restores both in onPanelCollapsed().
 */
class LoginPanelSlideListener implements com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {
    final LoginActivity activity;
    
    LoginPanelSlideListener(final LoginActivity activity) {
        this.activity = activity;
    }
    
    public void onPanelExpanded(final View panel) {
    }
    
    public void onPanelSlide(final View panel, final float slideOffset) {
    	this.activity.arrow.setVisibility(View.INVISIBLE);
        // Opaque ARGB colour. onPanelCollapsed() puts back the grey 0xff999999.
        this.activity.hintText.setTextColor(0xffB1D8FF);
    }
    
    public void onPanelAnchored(final View panel) {
    }
    
    public void onPanelCollapsed(final View panel) {
    	this.activity.arrow.setVisibility(View.VISIBLE);
        this.activity.hintText.setTextColor(0xff999999);
    }
    
    public void onPanelHidden(final View panel) {
    }
}
