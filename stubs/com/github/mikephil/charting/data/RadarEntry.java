/* Stand-in for RadarEntry (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.data;

/**
 * The value at one corner of a radar chart. The corner is the entry's place in its data set.
 */
public class RadarEntry extends Entry {
    private final Object data;

    /**
     * @param data anything the caller wants kept with the value
     */
    public RadarEntry(float value, Object data) {
        super(0f, value);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
