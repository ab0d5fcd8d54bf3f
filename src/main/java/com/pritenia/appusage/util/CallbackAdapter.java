/*
 * A RecyclerView adapter that forwards every decision to a RecyclerBinder.Callback: item count,
 * view type, row layout, holder creation and binding. Any null Integer the callback returns
 * becomes 0, so a null count gives an empty list and a null type falls back to view type 0.
 */
package com.pritenia.appusage.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RecyclerBinder.Callback callback;

    /**
     * Package-private, so instances are created inside this package, as RecyclerBinder does.
     */
    CallbackAdapter(RecyclerBinder.Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        Integer itemCount = this.callback.getItemCount();
        if (itemCount == null) {
            return 0;
        }
        return itemCount.intValue();
    }

    @Override
    public int getItemViewType(int position) {
        Integer viewType = this.callback.getViewType(position);
        if (viewType == null) {
            return 0;
        }
        return viewType.intValue();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The view type is asked of the callback again for this position instead of being read
        // from the holder.
        Integer viewType = this.callback.getViewType(position);
        this.callback.bindViewHolder(viewHolder, viewType == null ? 0 : viewType.intValue(), position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Integer type;
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerBinder.Callback activeCallback = this.callback;
        // Inflates with the callback's context rather than the parent's; a null layout id is
        // passed on as 0.
        View view = LayoutInflater.from(activeCallback.getAppContext()).inflate((type = this.callback.getViewLayout(viewType)) == null ? 0 : type.intValue(), parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(callback.getAppContext())\n                        .inflate(callback.getViewLayout(viewType)\n                        ?: 0, parent, false)");
        return activeCallback.createViewHolder(view, viewType);
    }
}
