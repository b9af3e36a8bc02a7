package com.draradex.solarmanpro.bean.chart;

import com.draradex.solarmanpro.constant.Type;

import java.util.Date;
import java.util.Map;

/**
 * The drawing parameters of a device history chart, the device item it shows (the item key sent
 * to the server and the key of its value in the protocol data) and the date picked for it.
 */
public class DeviceChartParam extends BaseChartParam {

    /**
     * item is what the server is asked for, and dataKey finds the value in the protocol data, so
     * the two may differ for the same parameter.
     */
    private String item;
    private String dataKey;
    /**
     * The date the user picked for this chart; each DeviceChartReqParam carries its own
     * requestDate for the period it asks for.
     */
    private Date requestDate;

    public DeviceChartParam(int unitKey, Map<String, String> showNames, Type.PlantChartDate dateKey, int chartType,
                            int colorRes, boolean enableFill, boolean enableCircle, int xAxisType, String item,
                            String dataKey, boolean enableUnitConvert, Date requestDate) {
        super(unitKey, showNames, dateKey, chartType, colorRes, enableFill, enableCircle, xAxisType, enableUnitConvert);
        this.item = item;
        this.dataKey = dataKey;
        this.requestDate = requestDate;
    }

    public String getItem() {
        return item;
    }

    public String getDataKey() {
        return dataKey;
    }

    public Date getRequestDate() {
        return requestDate;
    }
}
