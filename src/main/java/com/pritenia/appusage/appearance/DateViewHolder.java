/*
 * Holds the three date TextViews of one list row. It finds them by id once, when the holder is
 * built, so that binding code can set their text through the getters without searching the row
 * again.
 */
package com.pritenia.appusage.appearance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;

public class DateViewHolder extends RecyclerView.ViewHolder {
    private final TextView dateWeekText;
    private final TextView todayDateText;
    private final TextView dateYearText;

    public DateViewHolder(View view) {
        super(view);

        // Each cast assumes the inflated row has a TextView under that id; an id missing from the
        // layout leaves the field null.
        View weekView = view.findViewById(R.id.dateWeekText);
        this.dateWeekText = (TextView) weekView;
        View todayView = view.findViewById(R.id.todayDateText);
        this.todayDateText = (TextView) todayView;
        View yearView = view.findViewById(R.id.dateYearText);
        this.dateYearText = (TextView) yearView;
    }

    public final TextView getDateWeekText() {
        return this.dateWeekText;
    }

    public final TextView getDateYearText() {
        return this.dateYearText;
    }

    public final TextView getTodayDateText() {
        return this.todayDateText;
    }
}
