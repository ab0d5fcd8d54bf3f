// Stand-in for MPAndroidChart's Description: only the members this app calls.
package com.github.mikephil.charting.components;

/** Held only: no description is drawn. */
public class Description extends ComponentBase {
}
