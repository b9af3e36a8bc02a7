/* Stand-in for MPAndroidChart (a customised 2.x fork): the base of the bar and line charts, with axes and grid. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnDrawListener;

import java.util.List;

/**
 * A chart with an X axis and a left and right Y axis around a plot area. The X range is a row of
 * slots, one per X index from 0 to the X axis maximum, and an entry sits in the middle of its
 * slot; each Y axis spans its minimum to maximum over the plot height. Draws the grid
 * background, grid lines, the subclass's data and highlight, then the axis lines and labels:
 * six evenly spaced Y labels through the axis formatter and the XEntry labels at their X index.
 * Zooming and dragging settings are only stored; the whole range is always shown.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    /**
     * Labels and grid lines are always six, evenly spread from the axis minimum to its maximum,
     * while MPAndroidChart takes the axis's label count and rounds the step.
     */
    private static final int Y_LABEL_COUNT = 6;

    protected XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private OnDrawListener mDrawListener;
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mAutoScaleMinMaxEnabled;
    private boolean mHighlightFullBarEnabled;
    private float mVisibleXRangeMaximum;

    /** The plot area, in view pixels. */
    protected final RectF mContent = new RectF();
    /** Paint for subclasses' data drawing. */
    protected final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLinePath = new Path();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Draws the data sets inside the plot area. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the highlight of one entry inside the plot area. */
    protected abstract void drawHighlight(Canvas canvas, Highlight h, Entry e);

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
        invalidate();
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        prepare();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends DataSet<?>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<?> set = sets.get(i);
            if (!set.isVisible()) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                // Nearest in x first; among entries at the same x, nearest in y.
                float dx = Math.abs(xPixel(e.getXIndex()) - x);
                float dy = Math.abs(yPixel(e.getVal(), set.getAxisDependency()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = new Highlight(e.getXIndex(), i);
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        YAxis.AxisDependency dependency =
                mData.getDataSetByIndex(h.getDataSetIndex()).getAxisDependency();
        return new float[]{xPixel(e.getXIndex()), yPixel(e.getVal(), dependency)};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        if (mDrawGridBackground) {
            canvas.drawRect(mContent, mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(mContent, mBorderPaint);
        }
        drawGridLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        Entry highlighted = mHighlighted != null ? mData.getEntryForHighlight(mHighlighted) : null;
        if (highlighted != null) {
            drawHighlight(canvas, mHighlighted, highlighted);
        }
        canvas.restoreToCount(save);

        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, mContent.left, true);
        drawYAxis(canvas, mAxisRight, mContent.right, false);

        if (mDrawListener != null) {
            for (DataSet<?> set : mData.getDataSets()) {
                mDrawListener.onDrawFinished(set);
            }
        }
    }

    /** Brings the axis ranges and the plot area up to date with the data and the view size. */
    private void prepare() {
        calcMinMax();
        calculateOffsets();
    }

    /**
     * X: as many slots as the labels, the highest label X index + 1 and the highest entry X
     * index + 1 need. Y: each axis over the sets scaled against it, or over all data when none.
     */
    private void calcMinMax() {
        float slots = 0;
        if (mData != null) {
            slots = mData.getXValCount();
            for (XEntry xEntry : mData.getXVals()) {
                slots = Math.max(slots, xEntry.getXIndex() + 1);
            }
            for (DataSet<?> set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    slots = Math.max(slots, e.getXIndex() + 1);
                }
            }
        }
        mXAxis.calculate(0, slots);
        calcYRange(mAxisLeft);
        calcYRange(mAxisRight);
    }

    private void calcYRange(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (mData != null) {
            for (DataSet<?> set : mData.getDataSets()) {
                if (set.getAxisDependency() == axis.getAxisDependency() && !set.getEntries().isEmpty()) {
                    min = Math.min(min, set.getYMin());
                    max = Math.max(max, set.getYMax());
                }
            }
        }
        if (min > max) {
            min = mData != null ? mData.getYMin() : 0;
            max = mData != null ? mData.getYMax() : 0;
        }
        axis.calculate(min, max);
    }

    /** Leaves room around the plot area for Y labels outside it, X labels and the extra offset. */
    private void calculateOffsets() {
        float left = dp(10);
        float top = dp(10);
        float right = dp(10);
        float bottom = dp(10) + dp(mExtraBottomOffset);
        if (hasOutsideLabels(mAxisLeft)) {
            left += maxYLabelWidth(mAxisLeft) + dp(5);
        }
        if (hasOutsideLabels(mAxisRight)) {
            right += maxYLabelWidth(mAxisRight) + dp(5);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            applyTextStyle(mXAxis);
            float height = mLabelPaint.getFontSpacing() + dp(4);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        mContent.set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    private boolean hasOutsideLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float maxYLabelWidth(YAxis axis) {
        applyTextStyle(axis);
        float width = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            width = Math.max(width, mLabelPaint.measureText(axis.getFormattedLabel(yLabelValue(axis, i))));
        }
        return width;
    }

    private float yLabelValue(YAxis axis, int i) {
        float min = axis.getAxisMinimum();
        return min + i * (axis.getAxisMaximum() - min) / (Y_LABEL_COUNT - 1);
    }

    private void applyTextStyle(ComponentBase component) {
        mLabelPaint.setColor(component.getTextColor());
        mLabelPaint.setTextSize(dp(component.getTextSize()));
        mLabelPaint.setTypeface(component.getTypeface());
    }

    private void applyLineStyle(int color, float widthDp, AxisBase dashOf) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(dp(widthDp));
        mLinePaint.setPathEffect(dashOf != null ? dashOf.getGridDashPathEffect() : null);
    }

    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        // A path, since dashed effects are not applied to drawLine on every canvas.
        mLinePath.reset();
        mLinePath.moveTo(x1, y1);
        mLinePath.lineTo(x2, y2);
        canvas.drawPath(mLinePath, mLinePaint);
    }

    private void drawGridLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            applyLineStyle(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis);
            for (XEntry xEntry : mData.getXVals()) {
                float x = xPixel(xEntry.getXIndex());
                drawLine(canvas, x, mContent.top, x, mContent.bottom);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                applyLineStyle(axis.getGridColor(), axis.getGridLineWidth(), axis);
                for (int i = 0; i < Y_LABEL_COUNT; i++) {
                    float y = yPixel(yLabelValue(axis, i), axis.getAxisDependency());
                    drawLine(canvas, mContent.left, y, mContent.right, y);
                }
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mContent.bottom : mContent.top;
        if (mXAxis.isDrawAxisLineEnabled()) {
            applyLineStyle(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
            drawLine(canvas, mContent.left, lineY, mContent.right, lineY);
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyTextStyle(mXAxis);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float baseline = bottom ? lineY + dp(4) - fm.ascent : lineY - dp(4) - fm.descent;
        float space = mXAxis.getSpaceBetweenLabels() * mLabelPaint.measureText("h");
        int skip = mXAxis.getLabelsToSkip();
        float lastRight = -Float.MAX_VALUE;
        List<XEntry> labels = mData.getXVals();
        for (int i = 0; i < labels.size(); i++) {
            String text = labels.get(i).getXValue();
            if (text == null || (skip >= 0 && i % (skip + 1) != 0)) {
                continue;
            }
            float width = mLabelPaint.measureText(text);
            float x = xPixel(labels.get(i).getXIndex());
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                if (i == 0) {
                    x = Math.max(x, mContent.left + width / 2);
                }
                if (i == labels.size() - 1) {
                    x = Math.min(x, mContent.right - width / 2);
                }
            }
            // Without a fixed skip, a label that would crowd the last drawn one is left out.
            if (skip < 0 && x - width / 2 < lastRight + space) {
                continue;
            }
            canvas.drawText(text, x, baseline, mLabelPaint);
            lastRight = x + width / 2;
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            applyLineStyle(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            drawLine(canvas, x, mContent.top, x, mContent.bottom);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        applyTextStyle(axis);
        // Outside labels go beyond the axis line, inside labels just within the plot area.
        boolean towardsLeft = leftSide == (axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        mLabelPaint.setTextAlign(towardsLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = towardsLeft ? x - dp(5) : x + dp(5);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yLabelValue(axis, i);
            float y = yPixel(value, axis.getAxisDependency()) - (fm.ascent + fm.descent) / 2;
            canvas.drawText(axis.getFormattedLabel(value), textX, y, mLabelPaint);
        }
    }

    /** The width of one X slot in pixels. */
    protected float slotWidth() {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContent.width() / (range > 0 ? range : 1);
    }

    /** The pixel x of the middle of an X index's slot. */
    protected float xPixel(float xIndex) {
        return mContent.left + (xIndex - mXAxis.getAxisMinimum() + 0.5f) * slotWidth();
    }

    /** The pixel y of a value on the Y axis of that side. */
    protected float yPixel(float value, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return mContent.bottom - (value - axis.getAxisMinimum()) / (range > 0 ? range : 1) * mContent.height();
    }

    /** The pixel y of zero, or of the axis end nearest to zero; bars and fills start there. */
    protected float baseYPixel(YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float base = Math.max(axis.getAxisMinimum(), Math.min(0, axis.getAxisMaximum()));
        return yPixel(base, dependency);
    }

    protected YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        mDrawListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    /** Outlines the plot area. */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Stored only: the stand-in does not drag. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Stored only: the stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    /** Stored only, as setScaleEnabled. */
    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** Stored only, as setScaleEnabled. */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** Stored only, as setScaleEnabled. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Stored only, as setScaleEnabled; a double tap is still reported to the gesture listener. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Stored only: the Y range is always the whole data's (or the fixed one). */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /** Stored only: the stand-in has no stacked bars. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** Stored only: the whole X range is always shown. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }
}
