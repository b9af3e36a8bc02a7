/*
 * Carries a collector's device list between Android components. The outer bean keeps the base
 * result text and a list of ListBean rows, and both levels implement Parcelable. writeToParcel
 * writes the result first and then the typed list. The Parcel constructor reads them back in that
 * same order and rebuilds each row through ListBean.CREATOR. The framework finds each level's
 * CREATOR field by name to recreate the bean, so each level's write and read paths must stay in
 * step.
 */
package com.draradex.solarmanpro.http.api.retBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The devices (inverters, meters, weather stations) a collector reports. It is Parcelable because
 * the scan screens pass it on in an Intent.
 */
public class GetCollectorDeviceListRetBean extends BaseRetBean implements Parcelable {

    /**
     * Stays null until setList runs. A null list survives parceling, because writeTypedList writes
     * a marker for it and createTypedArrayList returns null for that marker.
     */
    private List<ListBean> list;

    public GetCollectorDeviceListRetBean() {
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Of the base bean, only the result text is written here, and the Parcel constructor must
        // read it first.
        dest.writeString(getResult());
        dest.writeTypedList(this.list);
    }

    protected GetCollectorDeviceListRetBean(Parcel in) {
        setResult(in.readString());
        // Each row is rebuilt by ListBean's own Parcel constructor, in list order.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Android looks up this static field by name when unparceling, and newArray backs arrays of
     * the type.
     */
    public static final Creator<GetCollectorDeviceListRetBean> CREATOR = new Creator<GetCollectorDeviceListRetBean>() {
        @Override
        public GetCollectorDeviceListRetBean createFromParcel(Parcel source) {
            return new GetCollectorDeviceListRetBean(source);
        }

        @Override
        public GetCollectorDeviceListRetBean[] newArray(int size) {
            return new GetCollectorDeviceListRetBean[size];
        }
    };

    /**
     * One device under the collector. deviceType is the type code as text (1 inverter, 4 weather
     * station, 5 meter), state the status code as text, and data the inverter's last values as a
     * JSON text (parsed into InverterEntity).
     */
    public static class ListBean implements Parcelable {

        private String deviceId;
        private String deviceType;
        private String name;
        private String sn;
        private String dataloggerSn;
        private String state;
        private String data;

        public ListBean() {
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here must match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deviceId);
            dest.writeString(this.deviceType);
            dest.writeString(this.name);
            dest.writeString(this.sn);
            dest.writeString(this.dataloggerSn);
            dest.writeString(this.state);
            dest.writeString(this.data);
        }

        protected ListBean(Parcel in) {
            // Reads follow the write order one for one. All seven fields are strings, so swapping
            // two lines raises no error; it silently moves values, and the name could end up in
            // sn.
            this.deviceId = in.readString();
            this.deviceType = in.readString();
            this.name = in.readString();
            this.sn = in.readString();
            this.dataloggerSn = in.readString();
            this.state = in.readString();
            this.data = in.readString();
        }

        /**
         * The outer bean's Parcel constructor uses this to rebuild every row of its list.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
