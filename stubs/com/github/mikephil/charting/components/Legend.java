/* Stand-in for Legend (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.components;

/**
 * The legend under the chart: a colour square and the label of each data set that has one.
 */
public class Legend extends ComponentBase {
}
