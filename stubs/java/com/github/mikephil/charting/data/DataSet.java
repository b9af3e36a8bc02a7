/* Stand-in for MPAndroidChart (a customised 2.x fork): a labelled series of entries. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with the settings shared by bar and line series: color, highlight
 * color, visibility and the Y axis it is scaled against.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> mEntries;
    private String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private boolean mVisible = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    /** A null list starts the set empty. */
    protected DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<T>();
        mLabel = label;
    }

    public void addEntry(T e) {
        mEntries.add(e);
    }

    public List<T> getEntries() {
        return mEntries;
    }

    /** The entry at exactly this X index, or null. */
    public T getEntryForXIndex(int xIndex) {
        for (T e : mEntries) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    /** The smallest value, or 0 for an empty set. */
    public float getYMin() {
        float min = mEntries.isEmpty() ? 0 : Float.MAX_VALUE;
        for (T e : mEntries) {
            min = Math.min(min, e.getVal());
        }
        return min;
    }

    /** The largest value, or 0 for an empty set. */
    public float getYMax() {
        float max = mEntries.isEmpty() ? 0 : -Float.MAX_VALUE;
        for (T e : mEntries) {
            max = Math.max(max, e.getVal());
        }
        return max;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    /** Stored only: this stand-in draws no value texts. */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
