/* Stand-in for MPAndroidChart (a customised 2.x fork): the base chart View. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base chart View: holds the data, the highlighted entry and the marker, hands touches to a
 * {@link ChartTouchListener} while touch is enabled, and draws the no-data texts when no data is
 * set. Subclasses draw the chart itself and map entries and touches to pixels.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    /** The highlighted entry, or null. */
    protected Highlight mHighlighted;
    /** Extra space below the chart, in dp. */
    protected float mExtraBottomOffset;

    /**
     * Empty by default, so no description is drawn until one is set, unlike MPAndroidChart 2.x,
     * which draws "Description" by default.
     */
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private MarkerView mMarkerView;
    private boolean mDrawMarkerViews = true;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    /**
     * Only held: nothing here draws the legend, while MPAndroidChart draws it unless it is
     * disabled.
     */
    private final Legend mLegend = new Legend();
    private final ChartTouchListener mTouchListener;
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchListener = new ChartTouchListener(this);
        mInfoPaint.setColor(Color.GRAY);
        mInfoPaint.setTextSize(dp(12f));
    }

    /** Recomputes the ranges after the data changed, and redraws. */
    public abstract void notifyDataSetChanged();

    /** The entry nearest to a touch point, or null when there is nothing to highlight. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Draws the chart with its data; called only while data is set. */
    protected abstract void drawChart(Canvas canvas);

    /** The pixel position (x, y) where the marker for a highlighted entry goes. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    /** Sets the data (replacing any highlight) and redraws. */
    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
    }

    /** Removes the data and the highlight; the chart then shows the no-data texts. */
    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    /** Draws the chart again; the stand-in does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Highlights an entry (null clears the highlight) and tells the OnChartValueSelectedListener.
     * A highlight naming no entry, or an entry of a set with highlighting off, clears it.
     */
    public void highlightValue(Highlight h) {
        Entry e = h != null && mData != null ? mData.getEntryForHighlight(h) : null;
        if (e == null || !mData.getDataSetByIndex(h.getDataSetIndex()).isHighlightEnabled()) {
            h = null;
        }
        mHighlighted = h;
        if (mSelectionListener != null) {
            if (h == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            }
        }
        invalidate();
    }

    public Highlight getHighlighted() {
        return mHighlighted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        return mTouchListener.onTouch(this, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        drawChart(canvas);
        drawMarker(canvas);
        if (!TextUtils.isEmpty(mDescription)) {
            mInfoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(10), getHeight() - dp(10), mInfoPaint);
        }
    }

    private void drawNoData(Canvas canvas) {
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        float y = getHeight() / 2f;
        if (!TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, getWidth() / 2f, y, mInfoPaint);
            y += mInfoPaint.getFontSpacing();
        }
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            canvas.drawText(mNoDataTextDescription, getWidth() / 2f, y, mInfoPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (!mDrawMarkerViews || mMarkerView == null || mHighlighted == null) {
            return;
        }
        Entry e = mData.getEntryForHighlight(mHighlighted);
        if (e == null) {
            return;
        }
        float[] pos = getMarkerPosition(e, mHighlighted);
        mMarkerView.refreshContent(e, mHighlighted);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mMarkerView.measure(unspecified, unspecified);
        mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
        mMarkerView.draw(canvas, pos[0], pos[1]);
    }

    /** dp to pixels. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** A second line drawn under the no-data text. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    /** Extra space below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    /** A finger moved past the touch slop carries the highlight to the entry under it. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Stored only: the stand-in does not scroll. */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    /** Stored only, as setDragDecelerationEnabled. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }
}
