/*
 * Holds an inclusive minimum and maximum and can be written to and rebuilt from a Parcel, so it
 * can travel in an Intent or Bundle.
 */
package com.draradex.yst830c.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inclusive range a written value must fall in, in the units shown to the user.
 */
public class ValueRange implements Parcelable {

    private double minValue;
    private double maxValue;

    public ValueRange(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, min then max. Changing one order
     * without the other would swap the bounds.
     */
    private ValueRange(Parcel in) {
        minValue = in.readDouble();
        maxValue = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(minValue);
        dest.writeDouble(maxValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild ValueRange objects and arrays from a Parcel.
     */
    public static final Creator<ValueRange> CREATOR = new Creator<ValueRange>() {
        @Override
        public ValueRange createFromParcel(Parcel in) {
            return new ValueRange(in);
        }

        @Override
        public ValueRange[] newArray(int size) {
            return new ValueRange[size];
        }
    };

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
