// Stand-in for MPAndroidChart's Entry: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Entries here carry no icon. */
    public Drawable getIcon() {
        return null;
    }
}
