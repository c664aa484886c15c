/*
 * Collapsible panel: it inflates a fixed container, places a header view and a content view named
 * by XML attributes inside it, and animates the content's height open or shut when the header is
 * tapped or when expand() or collapse() is called. expandView and collapseView change the content
 * container's height on each animation frame. The shared animating flag is cleared by a Handler
 * post after animationDuration, and until then it blocks a second toggle. The expanded flag
 * changes only on an animation's final frame.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.duowan.lolking.R;

public class ExpandableLayout extends RelativeLayout {
	/**
	 * Set when a toggle starts and cleared by a delayed post after animationDuration; any toggle
	 * asked for while it is true is ignored.
	 */
	Boolean animating = false;
	Boolean expanded = false;
	/**
	 * Milliseconds, taken from el_duration or, when that attribute is absent, from the platform's
	 * short animation time.
	 */
	Integer animationDuration;
	RelativeLayout contentLayout;
	private RelativeLayout headerLayout;

	public ExpandableLayout(Context context) {
		super(context);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * Runs only from the constructors that take attributes, and it requires both el_headerLayout
	 * and el_contentLayout or it throws.
	 */
	private void initView(Context context, AttributeSet attrs) {
		View view = inflate(context, R.layout.view_expandable, this);
		headerLayout = (RelativeLayout)view.findViewById(R.id.view_expandable_headerlayout);

		// Header layout, content layout and duration come from the ExpandableLayout attributes.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
		// -1 is returned when the attribute is absent, and the check below treats it as missing.
		int idHeader = a.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, -1);
		int idContent = a.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, -1);
		contentLayout = (RelativeLayout) view.findViewById(R.id.view_expandable_contentLayout);
		if (idHeader == -1 || idContent == -1) {
			throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
		} else {
			this.animationDuration = a.getInt(R.styleable.ExpandableLayout_el_duration, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
			View headerLayoutView = inflate(context, idHeader, null);
			headerLayoutView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			headerLayout.addView(headerLayoutView);

			View contentLayoutView = inflate(context, idContent, null);
			contentLayoutView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			contentLayout.addView(contentLayoutView);
			// The content starts hidden, so the first header tap takes the expand branch.
			contentLayout.setVisibility(View.GONE);
			headerLayoutView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!animating) {
						// The direction comes from the content's current visibility, not from the
						// expanded flag, so a tap works even before a first animation has
						// finished.
						if (contentLayout.getVisibility() == View.VISIBLE) {
							collapseView(contentLayout);
						} else {
							expandView(contentLayout);
						}
						animating = true;
						// The delay equals the animation length, so the guard lifts at about the
						// time the animation ends; the Handler posts to the thread that created
						// it.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								animating = false;
							}
						}, animationDuration);
					}
				}
			});
		}
		a.recycle();
	}

	/**
	 * Measures the view at this layout's width with unbounded height to get its natural height,
	 * then grows it from 0 to that height. For example, with a natural height of 200 px the height
	 * is 50 at interpolatedTime 0.25.
	 */
	final void expandView(final View view){
		view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		final int contentHeight = view.getMeasuredHeight();

		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);

		Animation transform = new Animation(){
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation transformation) {
				if (interpolatedTime==1){
					expanded = true;
				}
				// The last frame uses WRAP_CONTENT instead of the measured number, so content that
				// later changes size is not clipped.
				view.getLayoutParams().height = interpolatedTime==1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(contentHeight*interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		transform.setDuration(animationDuration);
		view.startAnimation(transform);
	}

	/**
	 * Shrinks from the height last measured. For example, 200 px at interpolatedTime 0.75 gives
	 * 200 - 150 = 50. The last frame hides the view instead of setting the height to 0; expandView
	 * resets the height to 0 before the next opening.
	 */
	final void collapseView(final View view) {
		final int contentHeight = view.getMeasuredHeight();

		Animation transform = new Animation(){
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation transformation) {
				if (interpolatedTime==1){
					view.setVisibility(View.GONE);
					expanded = false;
				}else{
					view.getLayoutParams().height = contentHeight-(int)(contentHeight*interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		transform.setDuration(animationDuration);
		view.startAnimation(transform);
	}

	/**
	 * Reflects finished animations only, so it is still false while an expand is running.
	 */
	public Boolean isExpanded() {
		return expanded;
	}

	/**
	 * Unlike the header tap, it does not check the current state, so calling it while expanded
	 * replays the grow from height 0.
	 */
	public void expand() {
		if (!animating) {
			expandView(contentLayout);
			animating = true;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					animating = false;
				}
			}, animationDuration);
		}
	}

	public void collapse() {
		if (!animating) {
			collapseView(contentLayout);
			animating = true;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					animating = false;
				}
			}, animationDuration);
		}
	}

	public RelativeLayout getContentRelativeLayout() {
		return this.contentLayout;
	}

	public RelativeLayout getHeaderRelativeLayout() {
		return this.headerLayout;
	}

}
