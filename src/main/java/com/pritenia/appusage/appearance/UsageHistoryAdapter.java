/*
 * Lists per-app usage records, each row showing an icon, the name, the total time and a last-used
 * description. Row taps go to the hosting context through OnItemClickListener. The context given
 * to the constructor also serves as the listener: it is cast when views are first created, so it
 * must implement that interface.
 */
package com.pritenia.appusage.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.appearance.model.AppUsageData;
import com.pritenia.appusage.util.AppUtils;

import java.util.ArrayList;

public final class UsageHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not final because it is set in onCreateViewHolder rather than in the constructor, so it
     * stays null until the first row is created.
     */
    private OnItemClickListener listener;
    private final Context mContext;
    private final ArrayList<AppUsageData> todayHistoryArray;

    public UsageHistoryAdapter(Context mContext, ArrayList<AppUsageData> todayHistoryArray) {
        super();
        this.mContext = mContext;
        this.todayHistoryArray = todayHistoryArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.today_history_recycler_item,
                parent, false);

        // The cast throws ClassCastException if the context does not implement
        // OnItemClickListener. It runs again for each new holder, with the same result.
        listener = (OnItemClickListener) mContext;

        return new UsageHistoryViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return todayHistoryArray.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsageHistoryViewHolder view = (UsageHistoryViewHolder) holder;
        // Rows with no package name get the generic chart icon. Otherwise the app's own icon is
        // set as the background. Each branch clears what the other sets, as rows are recycled.
        if (todayHistoryArray.get(position).getPackageName() != null) {
            view.getIconImage().setBackground(AppUtils.AppHelper.getAppIcon(
                    mContext,
                    todayHistoryArray.get(position).getPackageName()));
            view.getIconImage().setImageDrawable(null);
        } else {
            view.getIconImage().setImageResource(R.drawable.ic_bar_chart);
            view.getIconImage().setBackground(null);
        }
        view.getNameText().setText(todayHistoryArray.get(position).getAppName());
        view.getIntervalText().setText(
                AppUtils.AppHelper.formatDuration(todayHistoryArray.get(position).getTotalTimeInterval()));
        // A last-active time of 0 shows the zeroMinutes string instead of a date. Any other value
        // shows "Last used at" followed by the 12-hour formatted date.
        view.getDescriptionText().setText(
                todayHistoryArray.get(position).getLastActiveTime() != 0L
                        ? String.format(
                        "Last used at " + AppUtils.AppHelper.formatDate(
                                todayHistoryArray.get(position).getLastActiveTime(),
                                "MMM dd yyyy hh:mm:ss a"))
                        : mContext.getString(R.string.zeroMinutes));
        Typeface mCustomFont = ResourcesCompat.getFont(mContext, R.font.digitaltime);
        view.getIntervalText().setTypeface(mCustomFont);

        // Passes back the position and record captured when this row was bound.
        view.itemView.setOnClickListener(clickedView -> {
            if (listener != null) {
                listener.onItemClick(position, todayHistoryArray.get(position));
            }
        });
    }
}
