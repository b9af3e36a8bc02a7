/* Stand-in for MPAndroidChart (a customised 2.x fork): a line series on a fixed X axis, broken at gaps. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * A line series with its line, fill, circle and highlight-indicator settings (sizes in dp).
 * Points are joined in list order; when xIndexCompareSkip is above 0, two neighbouring points
 * whose X indexes are further apart than it are not joined, so missing data shows as a gap.
 */
public class XFixedLineDataSet extends DataSet<Entry> {

    private final int mXIndexCompareSkip;
    private float mLineWidth = 1f;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mCircleSize = 4f;
    private boolean mDrawCircleHole = true;
    private boolean mDrawCubic;
    private float mCubicIntensity = 0.2f;
    private float mHighlightLineWidth = 0.5f;
    private boolean mDrawVerticalHighlightIndicator = true;
    private boolean mDrawHorizontalHighlightIndicator = true;

    public XFixedLineDataSet(List<Entry> entries, String label, int xIndexCompareSkip) {
        super(entries, label);
        mXIndexCompareSkip = xIndexCompareSkip;
    }

    /** Whether the line runs from point a to the next point b. */
    public boolean isJoined(Entry a, Entry b) {
        return mXIndexCompareSkip <= 0 || b.getXIndex() - a.getXIndex() <= mXIndexCompareSkip;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** Fills the area between the line and the zero line (or the nearest axis end). */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    /** Opacity (0-255) of the fill. */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    /** Radius of the point circles, in dp. */
    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    /** Punches a white hole of half the radius into each circle. */
    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    /** Stored only: this stand-in draws straight segments. */
    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    /** Stored only, as setDrawCubic. */
    public void setCubicIntensity(float intensity) {
        mCubicIntensity = intensity;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return mDrawVerticalHighlightIndicator;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }
}
