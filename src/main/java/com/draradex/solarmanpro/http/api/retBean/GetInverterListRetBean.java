/*
 * Holds one page of the inverter list as plain fields with getters and setters and no logic of its
 * own. total counts every inverter found, while deviceCenterWapper holds only this page's rows, so
 * the two differ whenever there is more than one page.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * One page of the account's inverters (also the answer of the inverter search): the number of
 * inverters found and this page's rows.
 */
public class GetInverterListRetBean extends BaseRetBean {

    /**
     * Stays 0 when the answer carries no total, which reads the same as a search that found
     * nothing.
     */
    private int total;
    /**
     * Null until set, so callers must check it before iterating over the rows.
     */
    private List<DeviceCenterWapperBean> deviceCenterWapper;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DeviceCenterWapperBean> getDeviceCenterWapper() {
        return deviceCenterWapper;
    }

    public void setDeviceCenterWapper(List<DeviceCenterWapperBean> deviceCenterWapper) {
        this.deviceCenterWapper = deviceCenterWapper;
    }

    /**
     * One inverter: its ids and name, its status (1 normal, 2 offline, 3 alarm), its logger and
     * plant, and data, its last record as JSON text (see InverterEntity).
     */
    public static class DeviceCenterWapperBean {

        private String deviceId;
        private String sn;
        private String deviceName;
        /**
         * An unset state stays 0, which matches none of the listed statuses 1, 2 or 3, so a view
         * that chooses by status needs a fallback for it.
         */
        private int deviceState;
        private String dataloggerSn;
        private String plantId;
        private String plantName;
        /**
         * Kept as raw text and never parsed here; a caller that needs a value must decode the JSON
         * itself and handle null.
         */
        private String data;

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

        public int getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(int deviceState) {
            this.deviceState = deviceState;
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

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
