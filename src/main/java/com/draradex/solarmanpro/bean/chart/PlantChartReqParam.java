/*
 * Bundles the chart settings, the requested date and the plant id into one request; only plantId
 * can change after construction.
 */
package com.draradex.solarmanpro.bean.chart;

import java.util.Date;

/**
 * One plant history request: the chart parameters, the date whose period is asked for, and the
 * plant.
 */
public class PlantChartReqParam {

    private PlantChartParam chartParam;
    private Date requestDate;
    private long plantId;

    public PlantChartReqParam(PlantChartParam chartParam, Date requestDate) {
        // Leaves plantId at 0 until setPlantId is called.
        this(chartParam, requestDate, 0);
    }

    public PlantChartReqParam(PlantChartParam chartParam, Date requestDate, long plantId) {
        this.chartParam = chartParam;
        this.requestDate = requestDate;
        this.plantId = plantId;
    }

    public PlantChartParam getChartParam() {
        return chartParam;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public long getPlantId() {
        return plantId;
    }

    /**
     * The only setter; lets a request built without a plant id receive one later.
     */
    public void setPlantId(long plantId) {
        this.plantId = plantId;
    }
}
