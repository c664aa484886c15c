/*
 * Holds the four text views of an item_history row (time, mode, result and gold), looked up once
 * when the holder is created so binding does not search the view tree again.
 */
package com.duowan.rtquiz.activity;

import android.view.View;
import android.widget.TextView;

import com.duowan.android.base.adapter.BaseViewHolder;
import com.duowan.lolking.R;

class HistoryViewHolder extends BaseViewHolder {

    TextView timeView;
    
    TextView modeView;
    
    TextView resultView;
    
    TextView goldView;
    
    public HistoryViewHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.time);
        modeView = (TextView) itemView.findViewById(R.id.mode);
        resultView = (TextView) itemView.findViewById(R.id.pk_result);
        goldView = (TextView) itemView.findViewById(R.id.gold);
    }

}
