/*
 * Keeps the icon, name, description and interval views of one per-app history row for
 * UsageHistoryAdapter. AppUsageSummaryViewHolder reads the same layout and adds the arrow image.
 * The timeline receives the view type once at construction and has no getter.
 */
package com.pritenia.appusage.appearance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.util.ProgressTimelineView;

public final class UsageHistoryViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconImage;
    private final TextView nameText;
    private final TextView descriptionText;
    private final TextView intervalText;
    private final ProgressTimelineView timeline;

    public UsageHistoryViewHolder(View view, int viewType) {
        super(view);
        iconImage = (ImageView) view.findViewById(R.id.appIconImage);
        nameText = (TextView) view.findViewById(R.id.appNameText);
        descriptionText = (TextView) view.findViewById(R.id.appDescriptionText);
        intervalText = (TextView) view.findViewById(R.id.totalTimeIntervalText);
        // The timeline is used at once, so the row layout must contain this id or construction
        // fails.
        timeline = (ProgressTimelineView) view.findViewById(R.id.timeline);
        timeline.setViewType(viewType);
    }

    public TextView getDescriptionText() {
        return descriptionText;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getIntervalText() {
        return intervalText;
    }
}
