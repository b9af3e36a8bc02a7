package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.base.AdapterMultiTypeDataBean;
import com.draradex.solarmanpro.util.NumStrParseUtil;

import java.util.List;

/**
 * Response listing one page of a plant's inverters.
 */
public class GetInvertersOfPlantRetBean extends BaseRetBean {

    /**
     * Stays null if the answer has no such list.
     */
    private List<DeviceCenterWapperEntity> deviceCenterWapper;

    public List<DeviceCenterWapperEntity> getDeviceCenterWapper() {
        return deviceCenterWapper;
    }

    public void setDeviceCenterWapper(List<DeviceCenterWapperEntity> deviceCenterWapper) {
        this.deviceCenterWapper = deviceCenterWapper;
    }

    /**
     * One inverter row (view type 0 of the plant's device list). data is the inverter's last
     * real-time record as a JSON string (see InverterEntity); power is not sent by the server but
     * set by the app from that record.
     */
    public static class DeviceCenterWapperEntity extends AdapterMultiTypeDataBean {
        private String deviceId;
        private String deviceName;
        private String sn;
        private int deviceState;
        private String data;
        /**
         * Null until the app fills it, since no key in the answer carries it; read it only after
         * the record in data has been parsed.
         */
        private NumStrParseUtil.FloatV power;

        public DeviceCenterWapperEntity() {
            // View type 0 has to stay different from the logger rows' 1 so the adapter can tell
            // the two kinds apart in one list.
            super(0);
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

        public int getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(int deviceState) {
            this.deviceState = deviceState;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public NumStrParseUtil.FloatV getPower() {
            return power;
        }

        public void setPower(NumStrParseUtil.FloatV power) {
            this.power = power;
        }
    }
}
