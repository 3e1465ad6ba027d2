/* Stand-in for YAxis (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.components;

/**
 * A vertical axis, on the left or the right of the chart; on a radar chart, the value axis from
 * the centre out.
 */
public class YAxis extends AxisBase {

    /**
     * The side an axis is on, and so the axis that data plotted against it uses.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
