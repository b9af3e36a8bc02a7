package com.draradex.solarmanpro.bean;

/**
 * A value converted for display: the original value, the value scaled to the display unit
 * (null when no scaling was done) and the unit text.
 */
public class ValueBean<T> {

    private T originValue;
    /**
     * value stays null under the two-argument constructor, so readers must fall back to
     * originValue.
     */
    private T value;
    private String unit;

    /**
     * A value shown as it is: only the original value and its unit.
     */
    public ValueBean(T originValue, String unit) {
        this.originValue = originValue;
        this.unit = unit;
    }

    /**
     * Use this when the display unit differs from the original, e.g. originValue 1500 with value
     * 1.5 and unit "kW".
     */
    public ValueBean(T originValue, T value, String unit) {
        this.originValue = originValue;
        this.value = value;
        this.unit = unit;
    }

    public T getOriginValue() {
        return originValue;
    }

    public void setOriginValue(T originValue) {
        this.originValue = originValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
