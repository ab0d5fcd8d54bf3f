/*
 * Feeds a list of TimeStamp days to a RecyclerView. Each row shows that day's millis formatted
 * three ways, and its background colour marks whether the day is selected. A click on a row passes
 * through the static helper to a listener taken from the Context, which receives the row position
 * and that day's millis. The list given to the constructor is stored as is, so the adapter reads
 * whatever the caller later puts in it.
 */
package com.pritenia.appusage.appearance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.appearance.model.TimeStamp;
import com.pritenia.appusage.util.AppUtils;

import java.util.ArrayList;

/**
 * 最近7天的UI列表
 */
public final class LastSevenDaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<TimeStamp> timeStamps;
    /**
     * Assigned in onCreateViewHolder, so it stays null until the first row is created; the click
     * helper checks for that.
     */
    private OnItemClickListener listener;

    public LastSevenDaysAdapter(Context mContext, ArrayList<TimeStamp> mTimeStampsList) {
        context = mContext;
        timeStamps = mTimeStampsList;
    }

    /**
     * 单个item的点击事件
     */
    private static final void onItemClick(final LastSevenDaysAdapter lastSevenDaysAdapter,
                                          final int position, final View view) {
        // With no listener set yet, the click does nothing.
        if (lastSevenDaysAdapter.listener != null) {
            // The position captured at bind time indexes timeStamps, so a click on position 2
            // reports the third entry's millis.
            lastSevenDaysAdapter.listener.onItemClick(position, lastSevenDaysAdapter.timeStamps.get(position).getTimeMillis());
        }
    }

    @Override
    public int getItemCount() {
        return timeStamps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DateViewHolder dateViewHolder = (DateViewHolder) holder;

        // The three texts come from the same millis formatted with three different patterns:
        // weekday, day and month-year.
        dateViewHolder.getDateWeekText().setText(AppUtils.AppHelper.formatDate(timeStamps.get(position).getTimeMillis(), "EEE"));
        dateViewHolder.getTodayDateText().setText(AppUtils.AppHelper.formatDate(timeStamps.get(position).getTimeMillis(), "dd"));
        dateViewHolder.getDateYearText().setText(AppUtils.AppHelper.formatDate(timeStamps.get(position).getTimeMillis(), "MMM yy"));

        // Set selected and non-selected layout background colors
        if (timeStamps.get(position).isSelected()) {
            // Both branches set a colour because rows are recycled; without the else branch a
            // reused row could keep the selected colour of its earlier item.
            dateViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            dateViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        // A new listener is set on every bind and replaces the one left from the row's previous
        // item.
        dateViewHolder.itemView.setOnClickListener(v -> onItemClick(LastSevenDaysAdapter.this, position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Initialize the custom adapter holder with last seven days list item layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.last_seven_days_list_item, parent, false);

        // The context is expected to implement OnItemClickListener.
        listener = (OnItemClickListener) context;
        return new DateViewHolder(view);
    }


}
