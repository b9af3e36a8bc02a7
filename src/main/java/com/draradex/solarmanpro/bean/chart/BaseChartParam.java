package com.draradex.solarmanpro.bean.chart;

import com.draradex.solarmanpro.constant.Type;

import java.util.Map;

/**
 * How one history chart is drawn and labelled: the unit (DeviceChartUtil.parseUnit key), the
 * names of the item by language, the period, the chart type (1 line, 2 bar), the color resource,
 * fill and circles of a line, the X axis type, whether values may change unit (W to kW...), and
 * whether the date was picked by the user (which starts a fresh set of pages).
 */
public class BaseChartParam {

    /**
     * Its codes must match what DeviceChartUtil.parseUnit reads.
     */
    private int unitKey;
    private Map<String, String> showNames;
    private Type.PlantChartDate dateKey;
    /**
     * enableFill and enableCircle only affect chartType 1 (line); a bar chart ignores them.
     */
    private int chartType;
    private int colorRes;
    private boolean enableFill;
    private boolean enableCircle;
    private int xAxisType;
    /**
     * When false, values keep the unit named by unitKey however large they get, e.g. 15000 W stays
     * 15000 W instead of 15 kW.
     */
    private boolean enableUnitConvert;
    /**
     * This is the only mutable field. It is false after construction and set by the caller once
     * the user picks a date; every other field stays fixed for the chart's life.
     */
    private boolean appointedDate;

    public BaseChartParam(int unitKey, Map<String, String> showNames, Type.PlantChartDate dateKey, int chartType,
                          int colorRes, boolean enableFill, boolean enableCircle, int xAxisType,
                          boolean enableUnitConvert) {
        this.unitKey = unitKey;
        this.showNames = showNames;
        this.dateKey = dateKey;
        this.chartType = chartType;
        this.colorRes = colorRes;
        this.enableFill = enableFill;
        this.enableCircle = enableCircle;
        this.xAxisType = xAxisType;
        this.enableUnitConvert = enableUnitConvert;
    }

    public int getUnitKey() {
        return unitKey;
    }

    public Map<String, String> getShowNames() {
        return showNames;
    }

    public Type.PlantChartDate getDateKey() {
        return dateKey;
    }

    public int getChartType() {
        return chartType;
    }

    public int getColorRes() {
        return colorRes;
    }

    public boolean isEnableFill() {
        return enableFill;
    }

    public boolean isEnableCircle() {
        return enableCircle;
    }

    public int getxAxisType() {
        return xAxisType;
    }

    public boolean isEnableUnitConvert() {
        return enableUnitConvert;
    }

    public boolean isAppointedDate() {
        return appointedDate;
    }

    public void setAppointedDate(boolean appointedDate) {
        this.appointedDate = appointedDate;
    }
}
