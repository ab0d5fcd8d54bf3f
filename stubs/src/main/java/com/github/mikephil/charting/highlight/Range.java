// Stand-in for MPAndroidChart's Range: only the members this app calls.
package com.github.mikephil.charting.highlight;

/** The span of one stack segment; nothing here builds one, as bars are never stacked. */
public final class Range {
    public final float from, to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
