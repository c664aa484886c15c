// Stand-in for Emojicon's EmojiconTextView (com.rockerhieu.emojicon, not served as a jar): a
// TextView that shows its text as given (the library swaps emoji characters for its own images).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
	public EmojiconTextView(Context context) {
		super(context);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
