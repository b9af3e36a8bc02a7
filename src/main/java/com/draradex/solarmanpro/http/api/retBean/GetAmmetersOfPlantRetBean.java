package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.base.AdapterMultiTypeDataBean;

import java.util.List;

/**
 * Response listing a plant's meters (one page, or all meters not yet configured).
 */
public class GetAmmetersOfPlantRetBean extends BaseRetBean {

    /**
     * The same row type is used whether the call returns one page or every meter not yet
     * configured.
     */
    private List<DeviceCenterWapperBean> deviceCenterWapper;

    public List<DeviceCenterWapperBean> getDeviceCenterWapper() {
        return deviceCenterWapper;
    }

    public void setDeviceCenterWapper(List<DeviceCenterWapperBean> deviceCenterWapper) {
        this.deviceCenterWapper = deviceCenterWapper;
    }

    /**
     * One meter row (view type 3 of the plant's device list). isConfig is "0" while the meter's
     * CT setup has not been done; dataloggerSn is the logger it reports through.
     */
    public static class DeviceCenterWapperBean extends AdapterMultiTypeDataBean {
        private String deviceId;
        private String deviceName;
        private String sn;
        private String dataloggerSn;
        /**
         * An int, unlike the text state codes of collector devices. It is 0 until set.
         */
        private int deviceState;
        /**
         * Compare it as text. "0" means the CT setup is still pending.
         */
        private String isConfig;

        /**
         * Every meter row gets view type 3 here, including rows created by the response parser.
         * The multi-type adapter uses that type to choose the meter row layout.
         */
        public DeviceCenterWapperBean() {
            super(3);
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

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public int getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(int deviceState) {
            this.deviceState = deviceState;
        }

        public String getIsConfig() {
            return isConfig;
        }

        public void setIsConfig(String isConfig) {
            this.isConfig = isConfig;
        }
    }
}
