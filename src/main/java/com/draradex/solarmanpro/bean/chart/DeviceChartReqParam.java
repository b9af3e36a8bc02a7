package com.draradex.solarmanpro.bean.chart;

import java.util.Date;

/**
 * One device history request: the chart parameters, the date whose period is asked for, the
 * device id and its company.
 */
public class DeviceChartReqParam {

    private DeviceChartParam chartParam;
    /**
     * The period asked for follows from this date together with chartParam's dateKey.
     */
    private Date requestDate;
    private String inverterId;
    /**
     * Text here, while UserBean keeps companyId as a long, so convert when taking it from there.
     */
    private String companyId;

    public DeviceChartReqParam(DeviceChartParam chartParam, Date requestDate, String inverterId, String companyId) {
        this.chartParam = chartParam;
        this.requestDate = requestDate;
        this.inverterId = inverterId;
        this.companyId = companyId;
    }

    public DeviceChartParam getChartParam() {
        return chartParam;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public String getInverterId() {
        return inverterId;
    }

    public String getCompanyId() {
        return companyId;
    }
}
