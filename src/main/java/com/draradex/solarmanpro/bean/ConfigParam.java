/*
 * Carries the data of one logger configuration run from screen to screen: plant and device
 * identity, the logger's Wi-Fi settings, the router's Wi-Fi settings in the nested RouterBean, the
 * flow and logger type, and the outcome. Both classes are Parcelable, so they can travel in Intent
 * extras. In each class, writeToParcel and the Parcel constructor must visit the fields in exactly
 * the same order with matching types. Enum fields travel as their ordinal, with -1 standing for
 * null.
 */
package com.draradex.solarmanpro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.solarmanpro.constant.Type.CollectorType;
import com.draradex.solarmanpro.constant.Type.ConfigFlow;
import com.draradex.solarmanpro.constant.Type.ConfigStatus;

public class ConfigParam implements Parcelable {

    private int plantId;
    private String plantName;
    private String sn;

    private String deviceSSID;
    private String deviceBSSID;
    private String loggerWifiPwd = null;
    /**
     * Defaults to OPEN for objects made with the no-argument constructor; an object read from a
     * parcel gets whatever was written, including null.
     */
    private WiFiSecureType loggerWifiSecureType = WiFiSecureType.OPEN;
    private RouterBean routerBean;
    /**
     * Read by InverterConnectHelpActivity.onRightClick to choose the next screen; stays null until
     * set.
     */
    private ConfigFlow configFlow;
    private CollectorType loggerType;
    private ConfigStatus configStatus;
    private String configresult;

    public ConfigParam() {

    }

    public String getConfigresult() {
        return configresult;
    }

    public void setConfigresult(String configresult) {
        this.configresult = configresult;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public ConfigStatus getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(ConfigStatus configStatus) {
        this.configStatus = configStatus;
    }

    public RouterBean getRouterBean() {
        return routerBean;
    }

    public void setRouterBean(RouterBean routerBean) {
        this.routerBean = routerBean;
    }

    public ConfigFlow getConfigFlow() {
        return configFlow;
    }

    public void setConfigFlow(ConfigFlow configFlow) {
        this.configFlow = configFlow;
    }

    public CollectorType getLoggerType() {
        return loggerType;
    }

    public void setLoggerType(CollectorType loggerType) {
        this.loggerType = loggerType;
    }

    public int getPlantId() {
        return plantId;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getDeviceBSSID() {
        return deviceBSSID;
    }

    public void setDeviceBSSID(String deviceBSSID) {
        this.deviceBSSID = deviceBSSID;
    }

    public String getLoggerWifiPwd() {
        return loggerWifiPwd;
    }

    public void setLoggerWifiPwd(String loggerWifiPwd) {
        this.loggerWifiPwd = loggerWifiPwd;
    }

    public WiFiSecureType getLoggerWifiSecureType() {
        return loggerWifiSecureType;
    }

    public void setLoggerWifiSecureType(WiFiSecureType loggerWifiSecureType) {
        this.loggerWifiSecureType = loggerWifiSecureType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. Adding, removing or moving a write needs
        // the same change in the Parcel constructor, or later reads pick up the wrong values.
        dest.writeInt(this.plantId);
        dest.writeString(this.plantName);
        dest.writeString(this.sn);
        dest.writeString(this.deviceSSID);
        dest.writeString(this.deviceBSSID);
        dest.writeString(this.loggerWifiPwd);
        // Enums are sent as ordinals with -1 for null. For example, a null configFlow writes -1
        // and reads back as null, while ordinal 1 reads back as the second constant of values().
        // Reordering enum constants changes what an ordinal means.
        dest.writeInt(this.loggerWifiSecureType == null ? -1 : this.loggerWifiSecureType.ordinal());
        dest.writeInt(this.configFlow == null ? -1 : this.configFlow.ordinal());
        dest.writeInt(this.loggerType == null ? -1 : this.loggerType.ordinal());
        dest.writeInt(this.configStatus == null ? -1 : this.configStatus.ordinal());
        dest.writeString(this.configresult);
        // writeParcelable records the class name and also handles null, so a missing RouterBean
        // reads back as null.
        dest.writeParcelable(this.routerBean, flags);
    }

    /**
     * Rebuilds an object by reading in the same order writeToParcel wrote; reached through CREATOR
     * when a parcel is unpacked.
     */
    protected ConfigParam(Parcel in) {
        this.plantId = in.readInt();
        this.plantName = in.readString();
        this.sn = in.readString();
        this.deviceSSID = in.readString();
        this.deviceBSSID = in.readString();
        this.loggerWifiPwd = in.readString();
        int tmpLoggerWifiSecureType = in.readInt();
        // Any value other than -1 indexes values() directly, so a number outside the constant
        // range throws ArrayIndexOutOfBoundsException.
        this.loggerWifiSecureType = tmpLoggerWifiSecureType == -1 ? null : WiFiSecureType.values()[tmpLoggerWifiSecureType];
        int tmpConfigFlow = in.readInt();
        this.configFlow = tmpConfigFlow == -1 ? null : ConfigFlow.values()[tmpConfigFlow];
        int tmpLoggerType = in.readInt();
        this.loggerType = tmpLoggerType == -1 ? null : CollectorType.values()[tmpLoggerType];
        int tmpConfigStatus = in.readInt();
        this.configStatus = tmpConfigStatus == -1 ? null : ConfigStatus.values()[tmpConfigStatus];
        this.configresult = in.readString();
        // RouterBean's class loader is passed so the nested object's class can be resolved when
        // unpacking.
        this.routerBean = in.readParcelable(RouterBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild ConfigParam objects and arrays
     * from a parcel.
     */
    public static final Creator<ConfigParam> CREATOR = new Creator<ConfigParam>() {
        @Override
        public ConfigParam createFromParcel(Parcel source) {
            return new ConfigParam(source);
        }

        @Override
        public ConfigParam[] newArray(int size) {
            return new ConfigParam[size];
        }
    };

    //WIFI信息（路由器）
    public static class RouterBean implements Parcelable {
        private String bssid;
        private String ssid;
        private String pwd;
        private String auth;
        private String encry;
        /**
         * Security type of the router network, kept apart from the auth and encry strings; null
         * until set.
         */
        private WiFiSecureType scSecureType;

        public WiFiSecureType getScSecureType() {
            return scSecureType;
        }

        public void setScSecureType(WiFiSecureType scSecureType) {
            this.scSecureType = scSecureType;
        }

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getEncry() {
            return encry;
        }

        public void setEncry(String encry) {
            this.encry = encry;
        }

        public RouterBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // RouterBean writes five strings and then one int; its Parcel constructor reads them
            // in that same order, so both must change together.
            dest.writeString(this.bssid);
            dest.writeString(this.ssid);
            dest.writeString(this.pwd);
            dest.writeString(this.auth);
            dest.writeString(this.encry);
            // Same ordinal encoding as in ConfigParam: -1 means null.
            dest.writeInt(this.scSecureType == null ? -1 : this.scSecureType.ordinal());
        }

        protected RouterBean(Parcel in) {
            this.bssid = in.readString();
            this.ssid = in.readString();
            this.pwd = in.readString();
            this.auth = in.readString();
            this.encry = in.readString();
            int tmpScSecureType = in.readInt();
            // A value other than -1 indexes WiFiSecureType.values(), so it must be a valid
            // ordinal.
            this.scSecureType = tmpScSecureType == -1 ? null : WiFiSecureType.values()[tmpScSecureType];
        }

        /**
         * Required by Parcelable so that readParcelable in ConfigParam can rebuild the nested
         * object.
         */
        public static final Creator<RouterBean> CREATOR = new Creator<RouterBean>() {
            @Override
            public RouterBean createFromParcel(Parcel source) {
                return new RouterBean(source);
            }

            @Override
            public RouterBean[] newArray(int size) {
                return new RouterBean[size];
            }
        };
    }
}
