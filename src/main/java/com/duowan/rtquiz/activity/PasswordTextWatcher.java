package com.duowan.rtquiz.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.lolking.R;

/**
 * Switches the password icon to blue when the field has text and to grey when it is empty.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;
    
    PasswordTextWatcher(final LoginActivity activity) {
        this.activity = activity;
    }
    
    public void afterTextChanged(final Editable editable) {
        Drawable drawable;
        if (editable.toString().length() > 0) {
            drawable = this.activity.getResources().getDrawable(R.drawable.ic_pwd_blue);
        }
        else {
            drawable = this.activity.getResources().getDrawable(R.drawable.ic_pwd_gray);
        }
        // This call replaces all four compound drawables, so only the left icon remains and any
        // top, right or bottom drawable is cleared.
        this.activity.pwdInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
