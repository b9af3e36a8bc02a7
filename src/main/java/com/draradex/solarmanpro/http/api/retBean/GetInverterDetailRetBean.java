/*
 * Holds one inverter's detail answer. deviceWapper carries the device's identity and plant, its
 * last update time, its raw last record, its present values and energy totals, and four chart
 * selector texts, one each for day, month, year and all. Only realTimeDataPower arrives as a typed
 * list of ParamBean rows. Every other value, numbers and codes included, is stored as text for the
 * screen to parse. The beans do no checking or conversion, and getters return the stored
 * references.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Detail of one inverter (InverterDetailNewActivity): the device, its present values and the
 * parameters its history chart offers.
 */
public class GetInverterDetailRetBean extends BaseRetBean {

    /**
     * Stays null until set, and nothing else in the answer can be reached without it.
     */
    private DeviceWapperBean deviceWapper;

    public DeviceWapperBean getDeviceWapper() {
        return deviceWapper;
    }

    public void setDeviceWapper(DeviceWapperBean deviceWapper) {
        this.deviceWapper = deviceWapper;
    }

    /**
     * The inverter. state is 1 normal, 2 offline, 3 alarm; updateDate the time of its last values
     * (GMT+0); data its last record as JSON text (see InverterEntity); realTimeDataPower its
     * present values; energyToday and energyTotal its energy in kWh; the four selector lists the
     * chart parameters of each period, as JSON text of {key, name, unit, value} objects.
     */
    public static class DeviceWapperBean {

        private String deviceId;
        private String sn;
        private String deviceName;
        private String deviceType;
        private String state;
        private String modelName;
        private String dataloggerSn;
        /**
         * The plant id is text here, so code that passes it where an int id is expected must parse
         * it first.
         */
        private String plantId;
        private String plantName;
        /**
         * The time text is kept as sent and the bean attaches no zone, so showing it in local time
         * needs a conversion from GMT+0.
         */
        private String updateDate;
        /**
         * The last record is kept as raw JSON text. The bean does not check that the text is valid
         * JSON.
         */
        private String data;
        /**
         * The getter returns this list itself, so sorting or filtering it changes the bean.
         */
        private List<ParamBean> realTimeDataPower;
        /**
         * Energy in kWh is text, so parse it before adding. For example, "12.5" + "3" concatenates
         * to "12.53" instead of giving 15.5.
         */
        private String energyToday;
        private String energyTotal;
        /**
         * Each selector text needs its own JSON parse before use. All four use the same object
         * format, so one parser can serve every period.
         */
        private String paramDaySelectors;
        private String paramMonthSelectors;
        private String paramYearSelectors;
        private String paramAllSelectors;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public String getPlantId() {
            return plantId;
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public List<ParamBean> getRealTimeDataPower() {
            return realTimeDataPower;
        }

        public void setRealTimeDataPower(List<ParamBean> realTimeDataPower) {
            this.realTimeDataPower = realTimeDataPower;
        }

        public String getEnergyToday() {
            return energyToday;
        }

        public void setEnergyToday(String energyToday) {
            this.energyToday = energyToday;
        }

        public String getEnergyTotal() {
            return energyTotal;
        }

        public void setEnergyTotal(String energyTotal) {
            this.energyTotal = energyTotal;
        }

        public String getParamDaySelectors() {
            return paramDaySelectors;
        }

        public void setParamDaySelectors(String paramDaySelectors) {
            this.paramDaySelectors = paramDaySelectors;
        }

        public String getParamMonthSelectors() {
            return paramMonthSelectors;
        }

        public void setParamMonthSelectors(String paramMonthSelectors) {
            this.paramMonthSelectors = paramMonthSelectors;
        }

        public String getParamYearSelectors() {
            return paramYearSelectors;
        }

        public void setParamYearSelectors(String paramYearSelectors) {
            this.paramYearSelectors = paramYearSelectors;
        }

        public String getParamAllSelectors() {
            return paramAllSelectors;
        }

        public void setParamAllSelectors(String paramAllSelectors) {
            this.paramAllSelectors = paramAllSelectors;
        }
    }

    /**
     * One present value: its key, name, value and unit.
     */
    public static class ParamBean {

        /**
         * The selector objects use these same four field names: key, name, unit and value.
         */
        private String key;
        private String name;
        /**
         * value and unit are kept apart as text, so "230" with unit "V" reads as a measurement
         * only when the two are shown together. Arithmetic needs value parsed first.
         */
        private String value;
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
