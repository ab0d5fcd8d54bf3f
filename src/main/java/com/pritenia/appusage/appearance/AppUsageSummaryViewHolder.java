/*
 * Holds the views of one daily summary row. They are looked up once when the holder is built, and
 * getters expose the ones the adapter sets on each bind. The timeline view receives the row's view
 * type only at construction and has no getter.
 */
package com.pritenia.appusage.appearance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.util.ProgressTimelineView;

public final class AppUsageSummaryViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconImage;
    private final ImageView arrowImage;
    private final TextView nameText;
    private final TextView descriptionText;
    private final TextView totalTimeText;
    private final ProgressTimelineView timeline;

    public AppUsageSummaryViewHolder(View view, int viewType) {
        super(view);
        // Each id must exist in the inflated row layout. The timeline is used at once, so a layout
        // without it fails in this constructor rather than at bind time.
        iconImage = (ImageView) view.findViewById(R.id.appIconImage);
        arrowImage = (ImageView) view.findViewById(R.id.summaryArrowImg);
        nameText = (TextView) view.findViewById(R.id.appNameText);
        descriptionText = (TextView) view.findViewById(R.id.appDescriptionText);
        totalTimeText = (TextView) view.findViewById(R.id.totalTimeIntervalText);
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

    public ImageView getArrowImage() {
        return arrowImage;
    }

    public TextView getTotalTimeText() {
        return totalTimeText;
    }
}
