package com.draradex.solarmanpro.bean.chart;

import com.draradex.solarmanpro.chart.ChartModelImpl;

import java.util.Date;
import java.util.List;

/**
 * One page of a device history chart: the request it answers, the server's time of the data, its
 * points and the period it covers.
 */
public class DeviceChartPageData {

    private DeviceChartReqParam reqParam;
    /**
     * time is the server's text as received, unparsed; the covered period is kept separately in
     * startDate and endDate.
     */
    private String time;
    /**
     * The wildcard makes the list read-only to callers: nothing can be added to it without a cast.
     */
    private List<? extends ChartModelImpl> pointerDatas;
    private Date startDate;
    private Date endDate;

    public DeviceChartPageData(DeviceChartReqParam reqParam, String time, List<? extends ChartModelImpl> pointerDatas,
                               Date startDate, Date endDate) {
        // The page carries its request so that it can be matched to the item and date it was asked
        // for.
        this.reqParam = reqParam;
        this.time = time;
        this.pointerDatas = pointerDatas;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public DeviceChartReqParam getReqParam() {
        return reqParam;
    }

    public String getTime() {
        return time;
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
}
