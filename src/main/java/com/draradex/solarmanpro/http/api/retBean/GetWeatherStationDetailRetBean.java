package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Detail of one weather station: its real-time values and the parameters its history chart offers.
 */
public class GetWeatherStationDetailRetBean extends BaseRetBean {

    /**
     * Null when the station was not found; check it before reading the values.
     */
    private DeviceWapperBean DeviceWapper;

    public DeviceWapperBean getDeviceWapper() {
        return DeviceWapper;
    }

    public void setDeviceWapper(DeviceWapperBean DeviceWapper) {
        this.DeviceWapper = DeviceWapper;
    }

    /**
     * The station. updateDate is the time of the last values (GMT+0); paramDaySelectors is the text
     * the history tab parses into its chart parameters.
     */
    public static class DeviceWapperBean {

        private String deviceId;
        private String updateDate;
        /**
         * Raw text, parsed only by the history tab; this bean does not check its format.
         */
        private String paramDaySelectors;
        /**
         * Null or empty when the station has sent no values yet.
         */
        private List<RealTimeDataPower> realTimeDataPower;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getParamDaySelectors() {
            return paramDaySelectors;
        }

        public void setParamDaySelectors(String paramDaySelectors) {
            this.paramDaySelectors = paramDaySelectors;
        }

        public List<RealTimeDataPower> getRealTimeDataPower() {
            return realTimeDataPower;
        }

        public void setRealTimeDataPower(List<RealTimeDataPower> realTimeDataPower) {
            this.realTimeDataPower = realTimeDataPower;
        }
    }

    /**
     * One real-time value. key names the parameter; name and unit may be empty, and the screen then
     * fills them from its parameter table.
     */
    public static class RealTimeDataPower {

        private String key;
        private String name;
        /**
         * Kept as text and shown as received, with no number parsing here.
         */
        private String value;
        /**
         * Empty means the screen looks the unit up by key, so key must match its parameter table.
         */
        private String unit;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
