// Stand-in for MPAndroidChart's Legend: only the members this app calls.
package com.github.mikephil.charting.components;

/** Held only: no legend is drawn. */
public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { CENTER }

    protected LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.CENTER;
    protected boolean mWordWrapEnabled;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }
}
