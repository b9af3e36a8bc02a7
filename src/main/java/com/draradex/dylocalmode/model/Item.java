package com.draradex.dylocalmode.model;

import android.util.SparseArray;

import com.draradex.dylocalmode.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Project bean, there is some data only be used when the page is displayed
 * <p>
 *
 */
public final class Item {

    /**
     * Values for interaction. A builder that never calls interaction() yields 0, which is
     * INTERACT_INPUT.
     */
    public final static int INTERACT_INPUT = 0;
    public final static int INTERACT_MARQUEE = 1;
    public final static int INTERACT_TIME = 2;

    private boolean loading = true;
    private boolean changeable;
    private boolean changed;
    /**
     * can use : letters number underline
     */
    private String title;
    /**
     * hex string
     */
    private SparseArray<String> registers;
    private List<ValueRange> valueRanges;
    /**
     * value display rate
     */
    private double rate;
    private String unit;
    /**
     * the value display to UI
     */
    private String viewValue;
    /**
     * to set {@link Item#viewValue}
     */
    private String newViewValue;
    private Status status;

    private int interaction;

    /**
     * Fields not set by the builder keep their defaults: loading is true, changeable and changed
     * are false, and viewValue, newViewValue and status are null. The registers map and the
     * valueRanges list are the builder's own objects, so two items built from one builder share
     * them.
     */
    private Item(Builder builder) {
        title = builder.title;
        registers = builder.registers;
        valueRanges = builder.valueRanges;
        rate = builder.rate;
        unit = builder.unit;
        interaction = builder.interaction;
    }

    /**
     * get title
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * set title
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * get register hex address
     *
     * @return register hex address
     */
    public SparseArray<String> getRegisters() {
        return registers;
    }

    /**
     * set register hex address
     *
     * @param registers
     */
    public void setRegisters(SparseArray<String> registers) {
        this.registers = registers;
    }

    /**
     * the range of the allowed value
     *
     * @return the range of the allowed value
     */
    public List<ValueRange> getValueRanges() {
        return valueRanges;
    }

    /**
     * get value display rate
     *
     * @return value display rate
     */
    public double getRate() {
        return rate;
    }

    /**
     * the unit of {@link #viewValue}
     *
     * @return {@link #unit}
     */
    public String getUnit() {
        return unit;
    }

    /**
     * the value display to UI
     *
     * @return {@link #viewValue}
     */
    public String getViewValue() {
        return viewValue;
    }

    /**
     * the value display to UI
     *
     * @param viewValue {@link #viewValue}
     */
    public void setViewValue(String viewValue) {
        this.viewValue = viewValue;
    }

    /**
     * to set {@link Item#viewValue}
     *
     * @return {@link Item#newViewValue}
     */
    public String getNewViewValue() {
        return newViewValue;
    }

    /**
     * to set {@link Item#viewValue}
     *
     * @param newViewValue {@link Item#newViewValue}
     */
    public void setNewViewValue(String newViewValue) {
        this.newViewValue = newViewValue;
    }

    public int getInteraction() {
        return interaction;
    }

    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * This is not a pure query. When the pending value equals the shown value, it clears
     * newViewValue. It returns false if either value is null or empty, and true only for a
     * differing non-empty edit.
     */
    public boolean isEdit() {
        if (TextUtil.isEmpty(viewValue)
                || TextUtil.isEmpty(newViewValue)) {
            return false;
        } else {
            // viewValue is known to be non-empty here, so equals cannot throw.
            if (viewValue.equals(newViewValue)) {
                newViewValue = null;
                return false;
            } else
                return true;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Builder {

        private String title = "";
        /**
         * This has no default, unlike the other builder fields. It stays null unless registers()
         * is called.
         */
        private SparseArray<String> registers;
        private List<ValueRange> valueRanges = new ArrayList<>();
        /**
         * Rate defaults to 1, and title and unit default to empty strings, not null.
         */
        private double rate = 1;
        private String unit = "";
        private int interaction;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder registers(SparseArray<String> registers) {
            this.registers = registers;
            return this;
        }

        /**
         * Each call appends to the same list, so repeated calls accumulate ranges rather than
         * replace them.
         */
        public Builder valueRanges(ValueRange... valueRanges) {
            this.valueRanges.addAll(Arrays.asList(valueRanges));
            return this;
        }

        public Builder rate(double rate) {
            this.rate = rate;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder interaction(int interaction) {
            this.interaction = interaction;
            return this;
        }

        public Item build() {
            return new Item(this);
        }
    }
}
