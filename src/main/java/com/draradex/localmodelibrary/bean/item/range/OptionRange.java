package com.draradex.localmodelibrary.bean.item.range;

import android.util.SparseArray;

/**
 * The choices of a choice item: register value (or bit index, for multiple choice) to text.
 */
public class OptionRange extends Range {

    private final SparseArray<String> options;

    public OptionRange(SparseArray<String> options) {
        // The keys are register values, or bit indexes for multiple choice.
        this.options = options;
    }

    public SparseArray<String> getOptions() {
        return options;
    }
}
