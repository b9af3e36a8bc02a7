/*
 * Holds a plant's loggers and their devices in one flat list of DeviceEntity rows, told apart only
 * by deviceType.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * A plant's data loggers (deviceType 99, id = serial) and the devices behind them.
 */
public class GetOrderDeviceListRetBean extends BaseRetBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<DeviceEntity> list;

    public List<DeviceEntity> getList() {
        return list;
    }

    public void setList(List<DeviceEntity> list) {
        this.list = list;
    }

    /** A logger or device: type, id, serial and name. */
    public static class DeviceEntity {

        /**
         * Kept as text, so a logger row is found by comparing with the string "99"; a numeric
         * comparison needs parsing first.
         */
        private String deviceType;
        private String deviceId;
        private String deviceSn;
        /**
         * Any of these four strings stays null when the answer leaves it out, deviceName included.
         */
        private String deviceName;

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

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
