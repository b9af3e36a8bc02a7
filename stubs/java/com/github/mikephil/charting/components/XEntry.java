/* Stand-in for MPAndroidChart (a customised 2.x fork): an X axis label with its own X index. */
package com.github.mikephil.charting.components;

/**
 * An X axis label and the X index it is drawn at, so labels need not sit one per slot.
 */
public class XEntry {

    private final String mXValue;
    private final int mXIndex;

    public XEntry(String xValue, int xIndex) {
        mXValue = xValue;
        mXIndex = xIndex;
    }

    public String getXValue() {
        return mXValue;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
