/*
 * Connects a RecyclerView to a Callback in one step: the constructor wraps the callback in a
 * CallbackAdapter, installs the callback's layout manager, and then installs the adapter.
 */
package com.pritenia.appusage.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerBinder {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public RecyclerBinder(RecyclerView recyclerView, Callback callback) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.adapter = new CallbackAdapter(callback);
        recyclerView.setLayoutManager(callback.getLayoutManager());
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Supplies everything the adapter needs; any method that returns an Integer may return null,
     * which the adapter reads as 0.
     */
    public interface Callback {
        RecyclerView.ViewHolder createViewHolder(View view, int viewType);

        void bindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position);

        Context getAppContext();

        Integer getItemCount();

        RecyclerView.LayoutManager getLayoutManager();

        Integer getViewLayout(int viewType);

        Integer getViewType(int position);
    }
}
