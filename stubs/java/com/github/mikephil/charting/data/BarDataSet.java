/* Stand-in for MPAndroidChart (a customised 2.x fork): a series of bars. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bars, with the gap between bar groups and the opacity of the highlight drawn over a bar.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpacePercent = 15f;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** The share of each X slot left empty between bar groups, in percent. */
    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }

    /** Opacity (0-255) of the highlight color drawn over a highlighted bar. */
    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
