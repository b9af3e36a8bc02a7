/*
 * Holds the detail of a single alarm, wrapped under one nested record that callers reach through
 * getAlarmWapper. Nothing here parses or checks values: every field of the record is a plain
 * string, so codes have to be compared as text and times parsed by whoever shows them.
 */
package com.draradex.solarmanpro.http.api.retBean;

/**
 * Detail of one alarm.
 */
public class GetWarningDetailRetBean extends BaseRetBean {

    /**
     * Stays null until set, and getAlarmWapper then returns null, so callers must check it before
     * reading any field of the record.
     */
    private AlarmWapperBean alarmWapper;

    public AlarmWapperBean getAlarmWapper() {
        return alarmWapper;
    }

    public void setAlarmWapper(AlarmWapperBean alarmWapper) {
        this.alarmWapper = alarmWapper;
    }

    /**
     * The alarm record; every value is text. alarmContext and dealMethod may hold two language
     * variants joined by "|". type, level and deviceType are codes (deviceType 1 inverter, 5 meter,
     * 99 collector); createTime and updateTime are "yyyy-MM-dd HH:mm:ss" in GMT+0.
     */
    public static class AlarmWapperBean {

        private String plantId;
        private String plantName;
        private String plantAddr;
        /**
         * Since the variants share one string, a reader has to split on "|" and pick one; a text
         * without "|" is a single variant.
         */
        private String alarmContext;
        private String dealMethod;
        private String code;
        private String type;
        private String level;
        /**
         * Because these times are GMT+0, a formatter must be set to GMT before parsing; for
         * example "12:00:00" parsed that way shows as 20:00:00 in a UTC+8 zone, while parsing in
         * the device's own zone would leave it at 12:00:00.
         */
        private String createTime;
        private String updateTime;
        /**
         * Being text, the code must be compared as a string, for example "99".equals(deviceType);
         * a value other than 1, 5 or 99 matches none of the listed device kinds.
         */
        private String deviceType;
        private String deviceId;
        private String deviceName;
        private String deviceSn;
        private String dataloggerSn;
        private String dataloggerName;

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

        public String getPlantAddr() {
            return plantAddr;
        }

        public void setPlantAddr(String plantAddr) {
            this.plantAddr = plantAddr;
        }

        public String getAlarmContext() {
            return alarmContext;
        }

        public void setAlarmContext(String alarmContext) {
            this.alarmContext = alarmContext;
        }

        public String getDealMethod() {
            return dealMethod;
        }

        public void setDealMethod(String dealMethod) {
            this.dealMethod = dealMethod;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public String getDataloggerName() {
            return dataloggerName;
        }

        public void setDataloggerName(String dataloggerName) {
            this.dataloggerName = dataloggerName;
        }
    }
}
