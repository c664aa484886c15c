package com.duowan.android.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.duowan.android.base.BaseIds;
import com.duowan.android.base.BaseLayouts;

/**
 * Stacks a SwipeRefreshLayout holding the subclass content under stateLayout, an overlay for empty
 * or error views. A refresh disables swiping until the state is reset.
 */
public abstract class RefreshBaseView<T extends View>  extends FrameLayout
        implements SwipeRefreshLayout.OnRefreshListener {

    private int stateResId;
    T refreshableView;
    SwipeRefreshLayout swipeRefreshLayout;
    FrameLayout stateLayout;
    private OnRefreshListener refreshListener;

    public RefreshBaseView(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);
    
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as parent attaches the layout to this frame, so the lookups below
        // search this view.
        View root = inflater.inflate(BaseLayouts.base_layout_swipe_refresh, this);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(BaseIds.base_swipe_refresh_layout);
        stateLayout = (FrameLayout) root.findViewById(BaseIds.base_state_layout);

        swipeRefreshLayout.setOnRefreshListener(this);

        // This runs inside the constructor, before subclass field initializers. Overrides must not
        // rely on subclass fields having their declared values.
        refreshableView = createRefreshableView(context, attrs);
        swipeRefreshLayout.addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Hook for subclasses, called once the content view has been added, still during
        // construction.
        onInitRefreshLayout(context, swipeRefreshLayout, refreshableView);
    }
    
    protected void onInitRefreshLayout(Context context, SwipeRefreshLayout swipeRefreshLayout, T refreshableView){};

    public void showStateView(View view, FrameLayout.LayoutParams layoutParams) {
        stateLayout.removeAllViews();
        stateLayout.addView(view, layoutParams);

        // Fades in only when hidden, so swapping one state view for another doesn't replay the
        // animation.
        if (stateLayout.getVisibility() == View.GONE) {
            stateLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            stateLayout.setVisibility(View.VISIBLE);
        }
        // INVISIBLE hides the content while keeping its space; resetRefreshState makes it visible
        // again.
        swipeRefreshLayout.getChildAt(0).setVisibility(View.INVISIBLE);
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Unlike stopRefreshing, this also fires onRefreshEnd.
     */
    public void refreshComplete() {
        resetRefreshState();
        onRefreshEnd();
    }

    public void stopRefreshing() {
        resetRefreshState();
    }

    /**
     * Re-enables the swipe layout that onRefresh disabled and discards any state view.
     */
    private void resetRefreshState() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        if (stateLayout.getVisibility() == View.VISIBLE) {
            stateLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            stateLayout.setVisibility(View.GONE);
            stateLayout.removeAllViews();
        }
        swipeRefreshLayout.getChildAt(0).setVisibility(View.VISIBLE);
    }

    protected void onRefreshStart() {
    };

    protected void onRefreshEnd() {
    };

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Reports the swipe layout's enabled flag, which onRefresh uses as a busy flag.
     */
    public boolean isEnabled() {
        return swipeRefreshLayout.isEnabled();
    }

    @Override
    public void onRefresh() {
        // While a refresh is in progress the swipe layout is disabled, so further triggers are
        // ignored until resetRefreshState.
        if (isEnabled()) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setEnabled(false);

            onRefreshStart();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    private static Animation getLoadingRotateAnimation() {
        // One counter-clockwise turn about the centre every 1500 ms, repeating forever.
        RotateAnimation anim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);

        return anim;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
    public void setStateView(int layoutId) {
        Context context = getContext();
        // Id 0 is never a valid resource, so nothing is inflated for it.
        if (context != null && layoutId != 0) {
            setStateView(LayoutInflater.from(context).inflate(layoutId, null));
        }
    }

    public void setStateView(View view) {
        // The state view fills the overlay and is centred.
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        l.gravity = Gravity.CENTER;
        showStateView(view, l);
    }

    
}
