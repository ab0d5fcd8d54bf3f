/*
 * Lists the separate active periods of one app. Each row shows the first and last active times as
 * dates and their difference as a duration. It keeps the list handed to the constructor, so the
 * row count follows that list's size.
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
import com.pritenia.appusage.appearance.model.AppUsageHistory;
import com.pritenia.appusage.util.AppUtils;

import java.util.ArrayList;

public final class UsageDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<AppUsageHistory> usageItems;

    public UsageDetailsAdapter(Context context, ArrayList<AppUsageHistory> usageItems) {
        super();
        this.context = context;
        this.usageItems = usageItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.today_history_details_item,
                parent, false);

        return new UsageDetailsViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return usageItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsageDetailsViewHolder itemView = (UsageDetailsViewHolder) holder;
        // Both times use a 12-hour pattern with an AM/PM marker ("hh" and "a"), so 14:05:09 shows
        // as 02:05:09 PM, with the month abbreviated.
        itemView.getStartTimeText().setText(AppUtils.AppHelper.formatDate(
                usageItems.get(position).getFirstActiveTime(),
                "MMM dd yyyy hh:mm:ss a"));
        itemView.getEndTimeText().setText(AppUtils.AppHelper.formatDate(
                usageItems.get(position).getLastActiveTime(),
                "MMM dd yyyy hh:mm:ss a"));
        // The duration is the last active time minus the first. For example, a period from
        // 10:00:00 to 10:30:00 passes 30 minutes' worth to formatDuration.
        itemView.getTotalTimeText().setText(AppUtils.AppHelper.formatDuration(
                usageItems.get(position).getLastActiveTime() - usageItems.get(position).getFirstActiveTime()));
        // The font is looked up again on each bind.
        Typeface mCustomFont = ResourcesCompat.getFont(context, R.font.digitaltime);
        itemView.getTotalTimeText().setTypeface(mCustomFont);
    }
}
