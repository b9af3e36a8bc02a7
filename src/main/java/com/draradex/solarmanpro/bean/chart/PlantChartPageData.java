package com.draradex.solarmanpro.bean.chart;

import com.draradex.solarmanpro.chart.ChartModelImpl;
import com.draradex.solarmanpro.util.NumStrParseUtil;

import java.util.Date;
import java.util.List;

/**
 * One page of a plant history chart: the request it answers, its points, the period it covers
 * (start and end date) and the sum of its values.
 */
public class PlantChartPageData {

    private PlantChartReqParam reqParam;
    /**
     * The wildcard makes the list read-only to callers: nothing can be added to it without a cast.
     */
    private List<? extends ChartModelImpl> pointerDatas;
    private Date startDate;
    private Date endDate;
    /**
     * total sums only this page's points, the period from startDate to endDate, not the whole
     * chart.
     */
    private NumStrParseUtil.FloatV total;

    public PlantChartPageData(PlantChartReqParam reqParam, List<? extends ChartModelImpl> pointerDatas,
                              Date startDate, Date endDate, NumStrParseUtil.FloatV total) {
        this.reqParam = reqParam;
        this.pointerDatas = pointerDatas;
        this.startDate = startDate;
        this.endDate = endDate;
        this.total = total;
    }

    public PlantChartReqParam getReqParam() {
        return reqParam;
    }

    public List<? extends ChartModelImpl> getPointerDatas() {
        return pointerDatas;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public NumStrParseUtil.FloatV getTotal() {
        return total;
    }
}
