package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an item's value may be: an {@link InputRange} for typed numbers, an {@link OptionRange}
 * for choices. A parcel holds the kind first, so {@link #CREATOR} rebuilds the right one.
 */
public abstract class Range implements Parcelable {

    /**
     * Tags written first by each subclass's writeToParcel. They must stay distinct, because
     * CREATOR picks the class from them.
     */
    protected static final int INPUT = 1;
    protected static final int OPTION = 2;

    public static final Creator<Range> CREATOR = new Creator<Range>() {
        @Override
        public Range createFromParcel(Parcel in) {
            // Any tag other than INPUT is read as an option range, so a new kind needs its own
            // branch here.
            return in.readInt() == INPUT ? new InputRange(in) : new OptionRange(in);
        }

        @Override
        public Range[] newArray(int size) {
            return new Range[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
