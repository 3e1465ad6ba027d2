/* Stand-in for XAxis (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis; on a radar chart, the labels at the corners.
 */
public class XAxis extends AxisBase {

    /**
     * Side of the chart the labels are drawn on.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
