/* Stand-in for MPAndroidChart (a customised 2.x fork): callbacks about drawn entries and data sets. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Told when a data set has been drawn. This stand-in has no finger-drawing mode, so nothing adds
 * or moves entries and only onDrawFinished is called.
 */
public interface OnDrawListener {

    void onEntryAdded(Entry entry);

    void onEntryMoved(Entry entry);

    void onDrawFinished(DataSet<?> dataSet);
}
