/*
 * Pages through snapshot images, one ImageView per entry of the fragment's snapsPaths list, loaded
 * from local files.
 */
package com.duowan.rtquiz.activity.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;

class ResultHistoryAdapter extends PagerAdapter {
    final GameResultHistoryFragment fragment;
    /**
     * Caching is off for both memory and disk, so each page reloads its file whenever it is
     * instantiated.
     */
    DisplayImageOptions imageOptions = new Builder().cacheInMemory(false).cacheOnDisk(false).build();

    ResultHistoryAdapter(GameResultHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position) {
        ImageView imageView = new ImageView(viewgroup.getContext());
        String path = this.fragment.snapsPaths.get(position);
        if (path != null) {
            ImageLoader.getInstance().displayImage("file://" + path, imageView, this.imageOptions);
        }
        ((ViewPager) viewgroup).addView(imageView);
        // The ImageView itself is the page key, which is why isViewFromObject compares by
        // identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int position, Object object) {
        viewgroup.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public int getCount() {
        return this.fragment.snapsPaths.size();
    }

}
