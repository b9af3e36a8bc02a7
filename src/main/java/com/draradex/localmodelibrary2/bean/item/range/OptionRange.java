/*
 * Keeps choice keys mapped to their text. A parcel holds the OPTION tag, a count, and then key and
 * text pairs in key order; the parcel constructor reads the same layout back after Range's creator
 * has taken the tag.
 */
package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;
import android.util.SparseArray;

/**
 * The choices of a choice item: register value (or bit index, for multiple choice) to text.
 */
public class OptionRange extends Range {

    private final SparseArray<String> options;

    public OptionRange(SparseArray<String> options) {
        this.options = options;
    }

    OptionRange(Parcel in) {
        options = new SparseArray<>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // If a key repeats in the parcel, put keeps the later text.
            options.put(in.readInt(), in.readString());
        }
    }

    /**
     * Returns the held array itself, so a caller's changes show here.
     */
    public SparseArray<String> getOptions() {
        return options;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(OPTION);
        dest.writeInt(options.size());
        for (int i = 0; i < options.size(); i++) {
            dest.writeInt(options.keyAt(i));
            dest.writeString(options.valueAt(i));
        }
    }
}
