/*
 * Holds the reply listing a plant's weather stations as a list of DeviceCenterWapperEntity items.
 * Each item is a row for a multi-type adapter, built by passing a fixed type code to
 * AdapterMultiTypeDataBean. Each item is also Parcelable, so it can be carried through Android
 * parcels. The parcel format is set by the order of writes in writeToParcel, which the private
 * Parcel constructor reads back in the same order.
 */
package com.draradex.solarmanpro.http.api.retBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.solarmanpro.base.AdapterMultiTypeDataBean;

import java.util.List;

public class GetWeatherStationsOfPlantRetBean extends BaseRetBean {

    /**
     * The list is stored and returned as given, so it may be null or empty, and changes to it are
     * seen by anyone holding the same reference.
     */
    private List<DeviceCenterWapperEntity> DeviceCenterWapper;

    public List<DeviceCenterWapperEntity> getDeviceCenterWapper() {
        return DeviceCenterWapper;
    }

    public void setDeviceCenterWapper(List<DeviceCenterWapperEntity> DeviceCenterWapper) {
        this.DeviceCenterWapper = DeviceCenterWapper;
    }


    public static class DeviceCenterWapperEntity extends AdapterMultiTypeDataBean implements Parcelable {
        private String deviceId;
        private String deviceName;
        private int deviceState;

        private String sn;

        private String dataloggerSn;
        private String balanceType;
        private String balance;
        private String irradiance;
        private String irradianceUnit;
        private String updateDate;


        public DeviceCenterWapperEntity() {
            // item view type of a weather station in the multi-type adapter
            super(4);
        }

        /**
         * Returning 0 tells Android that no field holds a file descriptor or other special object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is the format. Adding, removing or moving a field here needs the same change
         * at the same place in the Parcel constructor, or every later value is read into the wrong
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deviceId);
            dest.writeString(this.deviceName);
            // deviceState is the only int, written with writeInt and read with readInt;
            // mismatching the call kinds shifts all later reads.
            dest.writeInt(this.deviceState);
            dest.writeString(this.sn);
            dest.writeString(this.dataloggerSn);
            dest.writeString(this.balanceType);
            dest.writeString(this.balance);
            dest.writeString(this.irradiance);
            dest.writeString(this.irradianceUnit);
            dest.writeString(this.updateDate);
        }

        /**
         * This constructor does not call super(4), so base-class state in a rebuilt item comes
         * from AdapterMultiTypeDataBean's no-argument constructor; base-class fields are also not
         * written to the parcel.
         */
        private DeviceCenterWapperEntity(Parcel in) {
            this.deviceId = in.readString();
            this.deviceName = in.readString();
            this.deviceState = in.readInt();
            this.sn = in.readString();
            this.dataloggerSn = in.readString();
            this.balanceType = in.readString();
            this.balance = in.readString();
            this.irradiance = in.readString();
            this.irradianceUnit = in.readString();
            this.updateDate = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild items; newArray only
         * allocates an array of nulls of the requested size.
         */
        public static final Creator<DeviceCenterWapperEntity> CREATOR = new Creator<DeviceCenterWapperEntity>() {
            @Override
            public DeviceCenterWapperEntity createFromParcel(Parcel source) {
                return new DeviceCenterWapperEntity(source);
            }

            @Override
            public DeviceCenterWapperEntity[] newArray(int size) {
                return new DeviceCenterWapperEntity[size];
            }
        };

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

        public int getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(int deviceState) {
            this.deviceState = deviceState;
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

        public String getBalanceType() {
            return balanceType;
        }

        public void setBalanceType(String balanceType) {
            this.balanceType = balanceType;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIrradiance() {
            return irradiance;
        }

        public void setIrradiance(String irradiance) {
            this.irradiance = irradiance;
        }

        public String getIrradianceUnit() {
            return irradianceUnit;
        }

        public void setIrradianceUnit(String irradianceUnit) {
            this.irradianceUnit = irradianceUnit;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }


}
