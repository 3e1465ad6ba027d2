/* Stand-in for CombinedData (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * The data of a combined chart. The app combines bars only; their data sets are this data's
 * data sets.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private BarData barData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        this.barData = data;
        dataSets.clear();
        dataSets.addAll(data.getDataSets());
    }

    public BarData getBarData() {
        return barData;
    }
}
