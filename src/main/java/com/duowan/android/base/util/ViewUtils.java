package com.duowan.android.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.android.base.BaseIds;
import com.duowan.android.base.BaseLayouts;

/**
 * Scales and converts between sizes, measures list heights and builds a simple empty-state view.
 */
public final class ViewUtils {
    // 根据Logical(480x800)的规格，得到缩放后的值
    public static int scaleToScreen(int screenWidth, int screenHeight, int value) {
        float scale = 1;
        try {
            // Uses the smaller of the two ratios so a 480x800 layout fits both axes. For example,
            // 720x1280 gives min(1.5, 1.6) = 1.5, so 100 becomes 150.
            scale = Math.min(screenWidth / (float) 480, screenHeight / (float) 800);
        } catch (Exception e) {
        }
        return Math.round(scale * value);
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, but only for non-negative results. For
        // example, density 1.5 and 3dip give 4.5 + 0.5, which is 5px.
        return (int) (scale * dip + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
    
    public static void setListViewHeight(ListView listView) {
        setListViewHeight(listView, -1);
    }
    
    /**
     * A count of 0 or less means every adapter item. The list must already have layout params. For
     * example, 3 rows of 40px with a 2px divider give 124.
     */
    public static void setListViewHeight(ListView listView, int count) {
        ListAdapter adapter = listView.getAdapter(); 
        if (adapter == null) 
            return;
        
        if (count <= 0) {
            count = adapter.getCount();
        }

        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            // Both specs are 0, meaning UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0));
        listView.setLayoutParams(params);
    }

    public static View createEmptyView(Context context, String tips) {
        // With a null parent, the root's layout_ attributes from XML are not applied.
        View rootView = LayoutInflater.from(context).inflate(BaseLayouts.base_empty_view, null);
        TextView tv = (TextView) rootView.findViewById(BaseIds.base_empty_text_view);
        tv.setText(tips);

        return rootView;
    }
}
