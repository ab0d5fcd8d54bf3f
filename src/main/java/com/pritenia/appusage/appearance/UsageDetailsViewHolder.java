/*
 * Keeps the start, end and total time text views of one detail row for UsageDetailsAdapter. The
 * timeline view, found under its own id, receives the view type at construction and is not exposed
 * after that.
 */
package com.pritenia.appusage.appearance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;
import com.pritenia.appusage.util.ProgressTimelineView;

public final class UsageDetailsViewHolder extends RecyclerView.ViewHolder {

    private final TextView startTimeText;
    private final TextView endTimeText;
    private final TextView totalTimeText;
    private final ProgressTimelineView timeline;

    public UsageDetailsViewHolder(View view, int viewType) {
        super(view);
        startTimeText = (TextView) view.findViewById(R.id.startTimeText);
        endTimeText = (TextView) view.findViewById(R.id.endTimeText);
        totalTimeText = (TextView) view.findViewById(R.id.totalTimeText);
        // The timeline is used at once, so the detail layout must contain this id or construction
        // fails.
        timeline = (ProgressTimelineView) view.findViewById(R.id.timelineDetail);
        timeline.setViewType(viewType);
    }

    public TextView getEndTimeText() {
        return endTimeText;
    }

    public TextView getStartTimeText() {
        return startTimeText;
    }

    public TextView getTotalTimeText() {
        return totalTimeText;
    }
}
