package com.draradex.sdrlocalmode.model;

import android.util.SparseArray;

/**
 * How an item's value is shown: the rate its raw number is multiplied by, the unit, the option
 * texts of a choice item, and the value shown (null until read).
 */
public class ViewValue {

    private final double rate;
    private final String unit;
    private final SparseArray<String> optionValues;
    /**
     * The only mutable field. Until it is set, the adapter shows no value.
     */
    private String value;

    /**
     * optionValues is null for items that are not choices. unit may be empty.
     */
    public ViewValue(double rate, String unit, SparseArray<String> optionValues) {
        this.rate = rate;
        this.unit = unit;
        this.optionValues = optionValues;
    }

    public double getRate() {
        return rate;
    }

    public String getUnit() {
        return unit;
    }

    public SparseArray<String> getOptionValues() {
        return optionValues;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
