/*
 * Receives search submissions, cancels, focus, clears and text edits from the search bar.
 */
package com.duowan.rtquiz.view;

public interface SearchListener {

    public void onSearch(String text);

    public void onCancel();

    public void onFocus();

    public void onClear();

    public void onTextChanged(String text);
}
