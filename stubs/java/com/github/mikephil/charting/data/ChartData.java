/* Stand-in for MPAndroidChart (a customised 2.x fork): the data a chart draws. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.XEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * The X axis labels (XEntry, each with its own X index) and the data sets of a chart.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private List<XEntry> mXVals;
    private final List<T> mDataSets = new ArrayList<>();

    /** A null list starts without labels. */
    protected ChartData(List<XEntry> xVals) {
        setXVals(xVals);
    }

    public void setXVals(List<XEntry> xVals) {
        mXVals = xVals != null ? xVals : new ArrayList<XEntry>();
    }

    public void addXValue(XEntry xEntry) {
        mXVals.add(xEntry);
    }

    public List<XEntry> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** The data set at this index, or null. */
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /** The smallest value over all sets, or 0 when there are no entries. */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (!set.getEntries().isEmpty()) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    /** The largest value over all sets, or 0 when there are no entries. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (!set.getEntries().isEmpty()) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    /** Applies to the sets added so far. */
    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Applies to the sets added so far. */
    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /** The entry the highlight names, or null when its set has no entry at that X index. */
    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        return set != null ? set.getEntryForXIndex(h.getXIndex()) : null;
    }
}
