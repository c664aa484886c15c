package com.duowan.rtquiz.activity.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ay;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.f.a.b.f_2;

/**
 * Shows one ImageView per entry in the fragment's snapsPaths; the count comes from that list's
 * size.
 */
class ResultHistoryAdapter extends ay {
    final GameResultHistoryFragment fragment;
    /**
     * Built once and shared by every page.
     */
    d_2 imageOptions = new e_2().b(false).d(false).d();

    ResultHistoryAdapter(GameResultHistoryFragment gameresulthistoryFragment) {
        super();
        this.fragment = gameresulthistoryFragment;
    }

    @Override
    public Object a(ViewGroup viewgroup, int position) {
        ImageView imageView = new ImageView(viewgroup.getContext());
        String path = (String) this.fragment.snapsPaths.get(position);
        // A null path still gets an empty ImageView, so page positions stay aligned with
        // snapsPaths.
        if (path != null) {
            // The stored value is a local file path, so it is prefixed to form a file URI.
            f_2.a().a("file://" + path, imageView, this.imageOptions);
        }
        ((ViewPager) viewgroup).addView(imageView);
        return imageView;
    }

    @Override
    public void a(ViewGroup viewgroup, int position, Object object) {
        viewgroup.removeView((View) object);
    }

    @Override
    public boolean a(View view, Object object) {
        // The object handed back for a page is the view itself, so identity comparison is enough.
        return view == (View) object;
    }

    @Override
    public int b() {
        return this.fragment.snapsPaths.size();
    }

}
