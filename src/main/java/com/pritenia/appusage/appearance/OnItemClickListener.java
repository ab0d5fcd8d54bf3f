package com.pritenia.appusage.appearance;

/**
 * Notifies when and which item was clicked.
 */
public interface OnItemClickListener {
    /**
     * UsageHistoryAdapter passes the AppUsageData of the clicked row here.
     */
    void onItemClick(int position, Object usageHistoryData);
}
