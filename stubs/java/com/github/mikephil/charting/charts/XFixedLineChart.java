/* Stand-in for MPAndroidChart (a customised 2.x fork): the line chart over a fixed X axis. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.XFixedLineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Draws each line data set as straight segments through its points in list order, broken where
 * the set does not join two neighbours, with the optional fill down to zero (or the nearest Y
 * axis end) and point circles. The X axis keeps the slot count fixed by setAxisMaxValue, so a
 * partial series leaves the rest of the axis empty. The highlight is a vertical and/or
 * horizontal line through the highlighted point.
 */
public class XFixedLineChart extends BarLineChartBase<LineData> {

    public XFixedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (XFixedLineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (!set.isVisible() || entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            Path fill = new Path();
            float baseY = baseYPixel(set.getAxisDependency());
            int runStart = 0;
            for (int i = 1; i <= entries.size(); i++) {
                if (i == entries.size() || !set.isJoined(entries.get(i - 1), entries.get(i))) {
                    addRun(line, fill, set, entries.subList(runStart, i), baseY);
                    runStart = i;
                }
            }
            if (set.isDrawFilledEnabled()) {
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getFillColor());
                mDataPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mDataPaint);
            }
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setColor(set.getColor());
            mDataPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mDataPaint);
            if (set.isDrawCirclesEnabled()) {
                drawCircles(canvas, set);
            }
        }
    }

    /** Adds one joined run of points to the line path and its closed area to the fill path. */
    private void addRun(Path line, Path fill, XFixedLineDataSet set, List<Entry> run, float baseY) {
        for (int i = 0; i < run.size(); i++) {
            float x = xPixel(run.get(i).getXIndex());
            float y = yPixel(run.get(i).getVal(), set.getAxisDependency());
            if (i == 0) {
                line.moveTo(x, y);
                fill.moveTo(x, baseY);
            } else {
                line.lineTo(x, y);
            }
            fill.lineTo(x, y);
        }
        fill.lineTo(xPixel(run.get(run.size() - 1).getXIndex()), baseY);
        fill.close();
    }

    private void drawCircles(Canvas canvas, XFixedLineDataSet set) {
        float radius = dp(set.getCircleSize());
        mDataPaint.setStyle(Paint.Style.FILL);
        for (Entry e : set.getEntries()) {
            float x = xPixel(e.getXIndex());
            float y = yPixel(e.getVal(), set.getAxisDependency());
            mDataPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, mDataPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mDataPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2, mDataPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight h, Entry e) {
        XFixedLineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        float x = xPixel(e.getXIndex());
        float y = yPixel(e.getVal(), set.getAxisDependency());
        mDataPaint.setStyle(Paint.Style.STROKE);
        mDataPaint.setColor(set.getHighLightColor());
        mDataPaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mDataPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContent.left, y, mContent.right, y, mDataPaint);
        }
    }
}
