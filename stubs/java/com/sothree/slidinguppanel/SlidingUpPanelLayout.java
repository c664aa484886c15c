// Stand-in for AndroidSlidingUpPanel 2.x (com.sothree.slidinguppanel.SlidingUpPanelLayout with its
// PanelSlideListener, not served as a jar). The last child is the panel: collapsed, only its top
// panel height (68 dp, the library's default) shows at the bottom; a click on it expands it (or
// collapses it again), as the library's drag view does. Moves are immediate (no dragging).
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {
	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);

		void onPanelHidden(View panel);
	}

	private static final int DEFAULT_PANEL_HEIGHT = 68;

	private final int panelHeight;
	private boolean expanded;
	private PanelSlideListener panelSlideListener;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		panelHeight = (int) (DEFAULT_PANEL_HEIGHT * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		panel().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slideTo(!expanded);
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		placePanel();
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		panelSlideListener = listener;
	}

	public boolean isPanelExpanded() {
		return expanded;
	}

	public void collapsePanel() {
		slideTo(false);
	}

	private View panel() {
		return getChildAt(getChildCount() - 1);
	}

	private void placePanel() {
		View panel = panel();
		int shown = expanded ? panel.getHeight() : panelHeight;
		panel.setTranslationY(Math.max(0, getHeight() - Math.min(shown, panel.getHeight())) - panel.getTop());
	}

	private void slideTo(boolean expand) {
		if (expanded == expand)
			return;
		expanded = expand;
		placePanel();
		View panel = panel();
		if (panelSlideListener != null) {
			panelSlideListener.onPanelSlide(panel, expand ? 1f : 0f);
			if (expand)
				panelSlideListener.onPanelExpanded(panel);
			else
				panelSlideListener.onPanelCollapsed(panel);
		}
	}
}
