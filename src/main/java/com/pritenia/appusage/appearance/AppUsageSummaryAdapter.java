/*
 * Binds one list row per day from two parallel lists: a date label and that day's total usage
 * time. Tapping a row opens AppUsageHistoryActivity for that day. It passes start and end bounds
 * derived from the label, and the label itself as the title. The row count comes from the labels
 * list alone, so the times list needs at least as many entries.
 */
package com.pritenia.appusage.appearance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.util.AppUtils;

import java.util.ArrayList;

public final class AppUsageSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<String> dateLabelsArray;
    private final ArrayList<Long> appUsageTimeArray;

    public AppUsageSummaryAdapter(Context context, ArrayList<String> dateLabelsArray,
                                  ArrayList<Long> appUsageTimeArray) {
        super();
        this.context = context;
        this.dateLabelsArray = dateLabelsArray;
        this.appUsageTimeArray = appUsageTimeArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.today_history_recycler_item,
                parent, false);

        // getItemViewType is not overridden, so viewType is the default 0, which the holder passes
        // to its timeline.
        return new AppUsageSummaryViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return dateLabelsArray.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppUsageSummaryViewHolder itemView = (AppUsageSummaryViewHolder) holder;
        // The row layout is the same one UsageHistoryAdapter uses, so this list hides the icon and
        // shows the arrow. The description is set INVISIBLE rather than GONE, so it still takes up
        // its space.
        itemView.getIconImage().setVisibility(View.GONE);
        itemView.getArrowImage().setVisibility(View.VISIBLE);
        itemView.getDescriptionText().setVisibility(View.INVISIBLE);
        itemView.getNameText().setText(dateLabelsArray.get(position));
        itemView.getTotalTimeText().setText(
                AppUtils.AppHelper.formatDuration(appUsageTimeArray.get(position)));
        // The font is looked up again on each bind.
        Typeface mCustomFont = ResourcesCompat.getFont(context, R.font.digitaltime);
        itemView.getTotalTimeText().setTypeface(mCustomFont);

        // The click reads the label at the position captured when the row was bound. That label is
        // parsed and run through getStartOfDay and getEndOfDay to give START_TIME and END_TIME,
        // and the raw label becomes TITLE.
        itemView.itemView.setOnClickListener(clickedView -> {
            // start an AppUsageHistoryActivity that holds app's usage summary for the day
            context.startActivity(
                    new Intent(
                            context,
                            AppUsageHistoryActivity.class
                    ).putExtra(
                            "START_TIME", AppUtils.AppHelper.getStartOfDay(
                                    AppUtils.AppHelper.parseDateToMillis(
                                            this.dateLabelsArray.get(position)))
                    ).putExtra(
                            "END_TIME",
                            AppUtils.AppHelper.getEndOfDay(
                                    AppUtils.AppHelper.parseDateToMillis(
                                            this.dateLabelsArray.get(position)))
                    ).putExtra(
                            "TITLE",
                            this.dateLabelsArray.get(position)));
        });
    }
}
