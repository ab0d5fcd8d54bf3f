/*
 * Mutable holder for one usage record: a date, a title, a summary and a count. The strings start
 * as null and the count as 0 until set, and the setters store whatever they are given without
 * checks.
 */
package com.pritenia.appusage.usagelevels;

public final class UsageInfo {
    private String date;
    private int count;
    private String summary;
    private String title;

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setDate(String date) {
        this.date = date;
    }
}
