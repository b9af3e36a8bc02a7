/* Stand-in for MPAndroidChart (a customised 2.x fork): the X axis. */
package com.github.mikephil.charting.components;

/**
 * The X axis. Its range counts X index slots: 0 up to the axis maximum, which the chart takes
 * from the data unless setAxisMaxValue fixed it. Labels come from the data's XEntry list.
 */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip = -1;
    private int mSpaceBetweenLabels = 4;
    private boolean mAvoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** Draws every (count + 1)th label instead of leaving out the labels that would crowd. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = Math.max(0, count);
    }

    /** The fixed number of labels skipped after each drawn one, or -1 when unset. */
    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }

    /** The least gap between two labels, in widths of the character "h". */
    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    /** Keeps the first and last labels inside the plot area. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
