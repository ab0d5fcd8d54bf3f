/*
 * Displays a list of FactsHealthIssues rows in a RecyclerView, each row showing one item's fact
 * and description. The adapter keeps the caller's list and a tag string fixed at construction. The
 * tag picks one style for every row: when it equals "FACTS" the fact text is plain and the
 * description is hidden; otherwise the fact is bold and the description is shown. FactViewHolder
 * caches the two TextViews, so binding only sets text, typeface and visibility.
 */
package com.pritenia.appusage.facts;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritenia.appusage.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned straight from the constructor argument with no copy, so changes the caller makes to
     * this list are what getItemCount and onBindViewHolder see.
     */
    private final ArrayList<FactsHealthIssues> items;
    private final String tag;

    public FactsAdapter(ArrayList<FactsHealthIssues> factsHealthIssuesArray, String tag) {
        Intrinsics.checkNotNullParameter(factsHealthIssuesArray, "factsHealthIssuesArray");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.items = factsHealthIssuesArray;
        this.tag = tag;
    }

    public static final class FactViewHolder extends RecyclerView.ViewHolder {
        private final TextView descriptionView;
        private final TextView factView;

        public FactViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // These lookups run once per inflated row; if either id is missing from
            // facts_health_list_item, the null check throws.
            View factText = view.findViewById(R.id.factText);
            Intrinsics.checkNotNullExpressionValue(factText, "view.findViewById(R.id.factText)");
            this.factView = (TextView) factText;
            View descriptionText = view.findViewById(R.id.factDescriptionText);
            Intrinsics.checkNotNullExpressionValue(descriptionText, "view.findViewById(R.id.factDescriptionText)");
            this.descriptionView = (TextView) descriptionText;
        }

        public final TextView getDescriptionView() {
            return this.descriptionView;
        }

        public final TextView getFactView() {
            return this.factView;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facts_health_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FactViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder only ever creates FactViewHolder.
        FactViewHolder factHolder = (FactViewHolder) holder;
        factHolder.getFactView().setText(this.items.get(position).getFacts());
        factHolder.getDescriptionView().setText(this.items.get(position).getDescription());
        if (Intrinsics.areEqual(this.tag, "FACTS")) {
            factHolder.getFactView().setTypeface(null, Typeface.NORMAL);
        } else {
            // Passing the current typeface keeps its family and only adds bold.
            factHolder.getFactView().setTypeface(factHolder.getFactView().getTypeface(), Typeface.BOLD);
        }
        // A GONE description takes no space in the row.
        factHolder.getDescriptionView().setVisibility(Intrinsics.areEqual(this.tag, "FACTS") ? View.GONE : View.VISIBLE);
    }
}
