/* Stand-in for MPAndroidChart (a customised 2.x fork): the bar chart. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Draws each bar from zero (or the nearest Y axis end) to its value, centred in its X slot.
 * The bars of one slot share the slot width left after the set's bar space, one bar per data
 * set side by side. The highlighted bar is overdrawn with the set's highlight color and alpha.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawHighlightArrow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mDataPaint.setStyle(Paint.Style.FILL);
        List<BarDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            if (!set.isVisible()) {
                continue;
            }
            // Every bar of a set takes the set's one color here, while MPAndroidChart cycles
            // through the set's color list bar by bar.
            mDataPaint.setColor(set.getColor());
            for (Entry e : set.getEntries()) {
                canvas.drawRect(barRect(set, i, e), mDataPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight h, Entry e) {
        BarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        mDataPaint.setStyle(Paint.Style.FILL);
        mDataPaint.setColor(set.getHighLightColor());
        mDataPaint.setAlpha(set.getHighLightAlpha());
        canvas.drawRect(barRect(set, h.getDataSetIndex(), e), mDataPaint);
    }

    private RectF barRect(BarDataSet set, int setIndex, Entry e) {
        float group = slotWidth() * (1 - set.getBarSpacePercent() / 100f);
        float width = group / mData.getDataSets().size();
        float left = xPixel(e.getXIndex()) - group / 2 + setIndex * width;
        float top = yPixel(e.getVal(), set.getAxisDependency());
        float base = baseYPixel(set.getAxisDependency());
        return new RectF(left, Math.min(top, base), left + width, Math.max(top, base));
    }

    /** Stored only: no bar shadows are drawn. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Stored only: no highlight arrow is drawn. */
    public void setDrawHighlightArrow(boolean enabled) {
        mDrawHighlightArrow = enabled;
    }

    /** Stored only: no value texts are drawn. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }
}
