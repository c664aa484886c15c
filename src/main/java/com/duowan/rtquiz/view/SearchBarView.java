/*
 * Search bar built from an inflated layout with a text field, a clear icon and a cancel button,
 * passing user actions to an optional SearchListener. Gaining focus shows the cancel button, and
 * losing focus hides both cancel and clear. The clear icon is visible only while the text is
 * nonempty. The keyboard search action hides the keyboard and reports the query, and cancel
 * empties the text, hides the keyboard and hides itself. Every listener call is skipped while no
 * listener is set.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.lolking.R;

public class SearchBarView extends LinearLayout {

    EditText searchText;
    ImageView clearButton;
    Button cancelButton;

    SearchListener listener;
    InputMethodManager inputMethodManager;

    /**
     * Only the attribute-set constructor is defined, so this view is created from layout XML.
     */
    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflating with this view as the root attaches the layout's views as children of the bar,
        // so the lookups below search that content.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.view_search, this);

        searchText = (EditText)view.findViewById(R.id.search_text);
        clearButton = (ImageView)view.findViewById(R.id.search_clear);
        cancelButton = (Button)view.findViewById(R.id.cancel_btn);

        searchText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancelButton.setVisibility(View.VISIBLE);
                    if (null != listener) {
                        listener.onFocus();
                    }
                } else {
                    cancelButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel click hides the button but leaves the field focused, so no focus change
                // follows; a click on the field brings the button back instead.
                if(cancelButton.getVisibility()==View.GONE){
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed here. Returning false for other actions lets
                // the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                    if (null != listener) {
                        listener.onSearch(v.getText().toString());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s) {
                    return;
                }

                if (null != listener) {
                    listener.onTextChanged(s.toString());
                }

                // Emptying the text through clear or cancel also passes through here, which hides
                // the icon and reports an empty string to onTextChanged.
                if (s.length() > 0) {
                    if (clearButton.getVisibility() == View.GONE) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText triggers afterTextChanged first, so the listener gets onTextChanged with
                // an empty string before onClear.
                searchText.setText("");
                if (null != listener) {
                    listener.onClear();
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button does not clear focus, so the focus listener will not fire
                // again until focus actually moves.
                v.setVisibility(View.GONE);
                searchText.setText("");
                inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnActionListener(SearchListener listener) {
        this.listener = listener;
    }
}
