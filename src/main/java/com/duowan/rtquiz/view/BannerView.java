/*
 * Runs an auto-scrolling image carousel: a ViewPager plus a row of dot indicators, inflated from a
 * layout. The view stays GONE until setBanners gets a non-empty list. setBanners then sizes the
 * pager to the screen width times a ratio. With more than one banner, the adapter reports
 * Integer.MAX_VALUE pages and maps each page to a banner by modulo, so swiping never ends. A
 * Handler message advances one page. The page-change callback reschedules the next message and
 * updates the dots. Touches and clicks pause the timer and restart it.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.data.AdItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * banner view
 */
public class BannerView extends LinearLayout {
    /**
     * Holds the last delay passed to startAutoScroll so touches and clicks can restart with the
     * same delay. It is 0 until then, and a 0 is raised to 3000 when used.
     */
    int intervalMillis;
    ViewPager pager;
    LinearLayout indicatorLayout;
    /**
     * Assigned only in setBanners, after the empty check. So whenever it is non-null it has at
     * least one item.
     */
    List<AdItem> banners;
    ItemSelectListener clickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_banner, null);
        pager = (ViewPager) view.findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.banner_indicator);
        view.findViewById(R.id.banner_close_view).setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        setVisibility(View.GONE);
    }

    /**
     * Maps a virtual page to a banner index by modulo. For example, page 999 with 4 banners gives
     * 3.
     */
    public int toRealPosition(int position) {
        return banners == null ? 0 : position % banners.size();
    }

    public void stopAutoScroll() {
        handler.removeMessages(0);
    }

    /**
     * Each message moves one page forward with smooth scrolling and does not reschedule itself.
     * The next message comes from onPageSelected calling startAutoScroll, which keeps the loop
     * going.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (pager == null || banners == null || banners.isEmpty()) {
                return;
            }
            int pos = pager.getCurrentItem();
            pager.setCurrentItem(pos + 1, true);
        }
    };

    public void setBanners(ArrayList<AdItem> items, float ratio) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Copies the list so later changes to the caller's list don't affect the adapter.
        this.banners = new ArrayList<AdItem>(items);
        Context context = getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        // Height follows width. A 1080-pixel-wide screen with ratio 0.5 gives a 540-pixel-high
        // pager.
        int height = (int) (dm.widthPixels * ratio);
        pager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Builds a fresh ImageView for each page. Any exception while loading or adding it
                // is swallowed, and the view is still returned.
                ImageView playImage = new ImageView(getContext());
                playImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    int index = toRealPosition(position);
                    AdItem banner = banners.get(index);
                    DisplayImageOptions options = new Builder()
                            .resetViewBeforeLoading(true).cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    ImageLoader.getInstance().displayImage(banner.pic, playImage, options);
                    container.addView(playImage);
                    playImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                stopAutoScroll();
                                // Reports the pager's current item rather than this page's
                                // position. The timer is stopped before the listener runs and
                                // restarted after it.
                                int currentItem = pager.getCurrentItem();
                                try {
                                    if(banners != null){
                                        int index = toRealPosition(currentItem);
                                        clickListener.onItemSelected(index, banners.get(index));
                                    }
                                } catch (Exception e) {
                                }
                                startAutoScroll(intervalMillis);
                            }
                        }
                    });
                } catch (Exception e) {
                }
                return playImage;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == (View) object;
            }

            @Override
            public int getCount() {
                int count = 0;
                if(banners == null){
                    count = 0;
                }else if(banners.size() == 1){
                    count = 1;
                }else{
                    count = Integer.MAX_VALUE;
                }
                return count;
            }
        };
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 选中页面监听，在这里设置indicator
                startAutoScroll(intervalMillis);
                position = toRealPosition(position);
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    if (position == i) {
                        ((DotView) indicatorLayout.getChildAt(i)).setActive(true);
                    } else {
                        ((DotView) indicatorLayout.getChildAt(i)).setActive(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With one banner, 999 % 1 picks page 0. With several, it picks page 999, which leaves
        // about a thousand pages to swipe back through.
        pager.setCurrentItem(999 % adapter.getCount());
        // Dots are built only for more than one banner. They are cleared first, so calling
        // setBanners again rebuilds them rather than adding more.
        if (banners.size() > 1) {
            indicatorLayout.removeAllViews();
            int dotSize = ViewUtils.dipToPx(context, 20.0f);
            for (int i = 0; i < banners.size(); i++) {
                DotView dot = new DotView(this,context, dotSize);
                if (i == 0) {
                    dot.setActive(true);
                }
                indicatorLayout.addView(dot, new LayoutParams(dotSize, dotSize));
            }
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing with one banner or none. Delays under 3000 ms are raised, so 1000 becomes 3000.
     * Removing the pending message first keeps at most one queued.
     */
    public void startAutoScroll(int intervalMillis) {
        if (banners != null && banners.size() > 1) {
            this.intervalMillis = intervalMillis;
            if (this.intervalMillis < 3000) {
                this.intervalMillis = 3000;
            }
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, this.intervalMillis);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press pauses scrolling. Every other action, such as a move or a lift, restarts the
        // timer, so scrolling resumes one interval after the finger is lifted. The event is still
        // passed to the superclass unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else {
            startAutoScroll(intervalMillis);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * This overload takes an ItemSelectListener, which receives the real banner index and its
     * AdItem when a page is tapped.
     */
    public void setOnClickListener(ItemSelectListener l) {
        clickListener = l;
    }
}
