package com.draradex.localmodelibrary.bean.item.range;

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

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /**
     * Both bounds pass: with min 40 and max 60, both 40 and 60 are accepted and 60.1 is not.
     */
    public boolean isOutOfRange(double value) {
        return value < min || value > max;
    }
}
