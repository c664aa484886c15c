package com.duowan.rtquiz.activity;

import android.view.View;

/**
 * Hides the arrow and highlights the hint while the panel slides, and restores both in c().
 */
class LoginActivity$3 implements com.sothree.slidinguppanel.c {
    final LoginActivity activity;
    
    LoginActivity$3(final LoginActivity activity) {
        this.activity = activity;
    }
    
    public void a(final View panel) {
    }
    
    public void a(final View panel, final float slideOffset) {
    	this.activity.arrow.setVisibility(View.INVISIBLE);
        // Opaque ARGB colour. c() puts back the grey 0xff999999.
        this.activity.hintText.setTextColor(0xffB1D8FF);
    }
    
    public void b(final View panel) {
    }
    
    public void c(final View panel) {
    	this.activity.arrow.setVisibility(View.VISIBLE);
        this.activity.hintText.setTextColor(0xff999999);
    }
    
    public void d(final View panel) {
    }
}
