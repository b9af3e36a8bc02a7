/*
 * Adds the plant item to the shared chart settings; the constructor passes every drawing setting
 * unchanged to BaseChartParam and keeps only the item itself.
 */
package com.draradex.solarmanpro.bean.chart;

import com.draradex.solarmanpro.constant.Type;

import java.util.Map;

/**
 * The drawing parameters of a plant history chart and the plant item it shows.
 */
public class PlantChartParam extends BaseChartParam {

    /**
     * Chooses which plant series the chart shows; it has no setter, so it is fixed once the param
     * is built.
     */
    private Type.PlantChartItem plantChartItem;

    public PlantChartParam(int unitKey, Map<String, String> showNames, Type.PlantChartDate dateKey, int chartType,
                           int colorRes, boolean enableFill, boolean enableCircle, int xAxisType,
                           boolean enableUnitConvert, Type.PlantChartItem plantChartItem) {
        super(unitKey, showNames, dateKey, chartType, colorRes, enableFill, enableCircle, xAxisType, enableUnitConvert);
        this.plantChartItem = plantChartItem;
    }

    public Type.PlantChartItem getPlantChartItem() {
        return plantChartItem;
    }
}
