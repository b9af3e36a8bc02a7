package com.draradex.dylocalmode.model;

/**
 * An inclusive range a written value must fall in, in the units shown to the user; the same
 * range as the 830C items use.
 */
public class ValueRange extends com.draradex.yst830c.model.ValueRange {

    /**
     * Both bounds are passed unchanged to the 830C range, min first.
     */
    public ValueRange(double minValue, double maxValue) {
        super(minValue, maxValue);
    }
}
