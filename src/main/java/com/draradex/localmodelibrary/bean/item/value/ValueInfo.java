package com.draradex.localmodelibrary.bean.item.value;

import com.draradex.localmodelibrary.bean.item.range.Range;

import java.util.ArrayList;
import java.util.List;

/**
 * How an item's registers are read, shown and edited: interaction type (1 input, 2 single choice,
 * 3 multiple choice, 4 time; negative = read only), parser rule (1 U16, 2 S16, 3 U32, 4 S32,
 * 5 text), ratio between register and displayed value, unit, ranges, and the values shown.
 */
public class ValueInfo {

    /**
     * Read-only items store the negative of their type; readers use Math.abs.
     */
    private int interactionType;
    private int parserRule;
    /**
     * The default of 1 shows the register value unchanged.
     */
    private double ratio = 1;
    private List<Range> ranges = new ArrayList<>();
    /**
     * Never null: setUnit turns null into "".
     */
    private String unit = "";
    /**
     * Null until parsed, and reset to null when a new read starts.
     */
    private List<String> viewValues;

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    /** Signed rules (2, 4) take negative input. */
    public boolean isAllowMinus() {
        return parserRule == 2 || parserRule == 4;
    }

    public double getRatio() {
        return ratio;
    }

    /** A ratio that is not positive is kept as 1. */
    public void setRatio(double ratio) {
        // For example, 0 or -0.1 is stored as 1, so the display is never zeroed or its sign
        // flipped.
        this.ratio = ratio > 0 ? ratio : 1;
    }

    public List<Range> getRanges() {
        return ranges;
    }

    public void setRanges(List<Range> ranges) {
        this.ranges = ranges;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }
}
