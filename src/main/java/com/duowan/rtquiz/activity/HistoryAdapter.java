/*
 * Renders a game-history list in which position 0 is a column header, the last row closes the card
 * with bottom rounded corners and the rows between are plain. getItemViewType sorts each position
 * into -1, 1 or 0; createViewHolder inflates item_history and styles it by that type; bindItem
 * fills either the header labels or a ResultItem's time, mode, result and gold into the
 * HistoryViewHolder's four text views.
 */
package com.duowan.rtquiz.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.base.adapter.BaseListAdapter;
import com.duowan.android.base.adapter.BaseViewHolder;
import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.data.ResultItem;
import com.duowan.rtquiz.view.HistoryItemView;

import java.text.SimpleDateFormat;
import java.util.Date;

class HistoryAdapter extends BaseListAdapter implements HistoryItemView {
    
    final HistoryActivity historyActivity;
    
    /**
     * Two-line time label: month-day on the first line, hour:minute on the second.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd\nHH:mm");
    
    public HistoryAdapter(HistoryActivity activity, Context context) {
        super(context);
        this.historyActivity = activity;
    }
    
    /**
     * The whole text gets one colour for type 2 and another colour for every other type; since
     * bindItem calls this only for types 2 and 3, type 3 gets the second colour. The view is also
     * forced visible.
     */
    private void setStatusText(TextView textView, int type, String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (type == 2) {
            sb.setSpan(new ForegroundColorSpan(0xff1bd07d), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sb.setSpan(new ForegroundColorSpan(0xfff55d52), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sb);
        textView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Game types 0, 1 and 5 have their own labels; every other value, negatives included, falls to
     * the default label.
     */
    private String getGameModeName(final int gameType) {
        String gameMode = "";
        switch (gameType) {
        case 0: 
            gameMode = "好友挑战";
            break;
        case 1: 
            gameMode = "挑战模式";
            break;
        case 5:
            gameMode = "全民挑战";
            break;
        default:
            gameMode = "竞技场";
        }
        return gameMode;
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        bindItem((HistoryViewHolder) holder, (ResultItem) item, position);
    }

    public void bindItem(HistoryViewHolder holder, ResultItem item, int position) {
        // row -1 is the column header
        if (getItemViewType(position) == -1) {
            holder.timeView.setText(R.string.time);
            holder.modeView.setText(R.string.mode);
            holder.resultView.setText(R.string.pk_result);
            holder.goldView.setText(R.string.gold);
        } else {
            // createTime goes straight into Date, so it is taken as milliseconds since the epoch.
            holder.timeView.setText(dateFormat.format(new Date(item.createTime)));
            holder.modeView.setText(getGameModeName(item.gameType));
            if (item.type == 2 || item.type == 3) {
                setStatusText(holder.resultView, item.type, item.description);
            } else {
                holder.resultView.setText(item.description);
            }
            // Gold column: 0 shows "-"; type 1 shows the raw number; any other type adds "+" to
            // gains, so 30 shows "+30" while -30 shows "-30".
            if (item.winGold == 0) {
                holder.goldView.setText("-");
            } else if (item.type == 1) {
                holder.goldView.setText(""+item.winGold);
            } else {
                if (item.winGold > 0) {
                    holder.goldView.setText("+"+item.winGold);
                } else {
                    holder.goldView.setText(""+item.winGold);
                }
            }
        }
    }

    @Override
    public boolean isHeaderViewType(int viewType) {
        return viewType == -1;
    }

    public HistoryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.item_history, null);
        // Header styling: the row's outer layout gets the bg colour, the inner item_layout gets a
        // 20 dp top margin and top-rounded background, the four labels turn grey and the divider
        // is hidden.
        if (viewType == -1) {
            LinearLayout itemLayout = ((LinearLayout) view.findViewById(R.id.item_layout));
            LinearLayout parentLinearLayout = (LinearLayout) itemLayout.getParent();
            if (parentLinearLayout != null) {
                parentLinearLayout.setBackgroundResource(R.color.bg);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 20 dp is converted to pixels for the parent's screen density.
            layoutParams.topMargin = ViewUtils.dipToPx(parent.getContext(), 20.0f);
            itemLayout.setLayoutParams(layoutParams);
            itemLayout.setBackgroundResource(R.drawable.bg_shape_corners_top);
            ((TextView) view.findViewById(R.id.time)).setText(R.string.time);
            ((TextView) view.findViewById(R.id.time)).setTextColor(Color.parseColor("#999999"));
            ((TextView) view.findViewById(R.id.mode)).setText(R.string.mode);
            ((TextView) view.findViewById(R.id.mode)).setTextColor(Color.parseColor("#999999"));
            ((TextView) view.findViewById(R.id.pk_result)).setText(R.string.pk_result);
            ((TextView) view.findViewById(R.id.pk_result)).setTextColor(Color.parseColor("#999999"));
            ((TextView) view.findViewById(R.id.gold)).setText(R.string.gold);
            ((TextView) view.findViewById(R.id.gold)).setTextColor(Color.parseColor("#999999"));
            view.findViewById(R.id.list_divide).setVisibility(View.GONE);
        } else if (viewType == 1) {
            // The last row gets bottom corners so it closes the card that the header opened.
            view.findViewById(R.id.item_layout).setBackgroundResource(R.drawable.bg_shape_corners_bottom);
        }
        return new HistoryViewHolder(view);
    }
    
    // -1: header, 1: last row, 0: other rows
    @Override
    public int getItemViewType(int position) {
        // Example: with getCount() of 5, position 0 gives -1, position 4 gives 1 and positions 1–3
        // give 0; with getCount() of 1, position 0 is still the header because that check comes
        // first.
        if (position == 0) {
            return -1;
        } else if (position + 1 == getCount()) {
            return 1;
        } else {
            return 0;
        }
    }
    
    @Override
    public int getViewTypeCount() {
        // Counts the three values getItemViewType can return: -1, 0 and 1.
        return 3;
    }
}
