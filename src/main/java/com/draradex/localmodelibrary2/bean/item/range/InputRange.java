/*
 * Holds the closed interval that an input item accepts. It is parcelled after the INPUT tag, which
 * Range's creator reads before calling the parcel constructor here.
 */
package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;

/**
 * The numbers an input item accepts, both bounds included, in displayed units.
 */
public class InputRange extends Range {

    private final double min;
    private final double max;

    public InputRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Reads min and then max, the order writeToParcel writes them.
     */
    InputRange(Parcel in) {
        min = in.readDouble();
        max = in.readDouble();
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /**
     * Both bounds count as inside: with min 0 and max 600, 600 passes and 600.1 does not.
     */
    public boolean isOutOfRange(double value) {
        return value < min || value > max;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(INPUT);
        dest.writeDouble(min);
        dest.writeDouble(max);
    }
}
