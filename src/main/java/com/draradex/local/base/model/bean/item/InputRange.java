/*
 * Holds an inclusive min/max pair of doubles and carries it through Android Parcels, where the
 * parcel constructor must read the fields in the order writeToParcel writes them.
 */
package com.draradex.local.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The values an input item accepts, both bounds included.
 */
public class InputRange implements Parcelable {

    private double min;
    private double max;

    public InputRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Reads min, then max, the order writeToParcel writes them; changing one order without the
     * other would swap the bounds after a round trip.
     */
    protected InputRange(Parcel in) {
        min = in.readDouble();
        max = in.readDouble();
    }

    public static final Creator<InputRange> CREATOR = new Creator<InputRange>() {
        @Override
        public InputRange createFromParcel(Parcel in) {
            return new InputRange(in);
        }

        @Override
        public InputRange[] newArray(int size) {
            return new InputRange[size];
        }
    };

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(min);
        dest.writeDouble(max);
    }
}
