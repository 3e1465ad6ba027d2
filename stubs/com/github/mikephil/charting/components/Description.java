/* Stand-in for Description (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.components;

/**
 * The chart's description. The app sets no description text, so only the on/off switch exists
 * and nothing is drawn for it.
 */
public class Description extends ComponentBase {
}
