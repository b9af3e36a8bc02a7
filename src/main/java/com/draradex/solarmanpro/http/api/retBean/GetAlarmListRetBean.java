/*
 * Holds one page of alarms as a total count and a list of AlarmEntity records, each made of
 * fourteen text fields. Only AlarmEntity is Parcelable, so a single alarm can be put into a Parcel
 * while the page wrapper itself cannot. An entry is written one field at a time in a fixed order,
 * and CREATOR rebuilds it through the private Parcel constructor, which reads that order back.
 */
package com.draradex.solarmanpro.http.api.retBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of alarms (newest first) and how many there are in all.
 */
public class GetAlarmListRetBean extends BaseRetBean {

    /**
     * total and the list's size are set independently. With a total of 25 and a page of 10
     * entries, the other 15 alarms are simply not in this list.
     */
    private int total;
    /**
     * Starts as null, not as an empty list, until setList is called.
     */
    private List<AlarmEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AlarmEntity> getList() {
        return list;
    }

    public void setList(List<AlarmEntity> list) {
        this.list = list;
    }

    /**
     * One alarm of a list, handed to the alert detail screen as a Parcelable. Every value is text:
     * deviceType 1 inverter, 5 meter, 99 data logger; type 1 fault, 2 warning; level 1 serious,
     * 2 important, 3 minor; createTime "yyyy-MM-dd HH:mm:ss" in GMT; status "1" when resolved.
     */
    public static class AlarmEntity implements Parcelable {

        /**
         * All fourteen fields are Strings, the numeric codes and the time included, so any
         * comparison against a code is made on text, such as "1" rather than 1.
         */
        private String plantId;
        private String alarmId;
        private String deviceType;
        private String plantName;
        private String deviceId;
        private String deviceSn;
        private String deviceName;
        private String dataloggerSn;
        private String level;
        private String type;
        private String code;
        private String alarmContext;
        private String createTime;
        private String status;

        /**
         * Public no-argument constructor for building an entry with setters; the Parcel
         * constructor is private and is reached only through CREATOR.
         */
        public AlarmEntity() {
        }

        private AlarmEntity(Parcel in) {
            // Reads the fourteen strings in the exact order writeToParcel writes them, from
            // plantId to status. An entry that had null fields comes back with the same nulls.
            this.plantId = in.readString();
            this.alarmId = in.readString();
            this.deviceType = in.readString();
            this.plantName = in.readString();
            this.deviceId = in.readString();
            this.deviceSn = in.readString();
            this.deviceName = in.readString();
            this.dataloggerSn = in.readString();
            this.level = in.readString();
            this.type = in.readString();
            this.code = in.readString();
            this.alarmContext = in.readString();
            this.createTime = in.readString();
            this.status = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        // same order as the Parcel constructor reads
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field needs its write here and its read in the Parcel constructor at the same
            // position. If the write of deviceName were dropped, for example, the reader would
            // store dataloggerSn's value in deviceName and shift every later field by one.
            dest.writeString(this.plantId);
            dest.writeString(this.alarmId);
            dest.writeString(this.deviceType);
            dest.writeString(this.plantName);
            dest.writeString(this.deviceId);
            dest.writeString(this.deviceSn);
            dest.writeString(this.deviceName);
            dest.writeString(this.dataloggerSn);
            dest.writeString(this.level);
            dest.writeString(this.type);
            dest.writeString(this.code);
            dest.writeString(this.alarmContext);
            dest.writeString(this.createTime);
            dest.writeString(this.status);
        }

        /**
         * Android looks this up by the exact name CREATOR to rebuild an AlarmEntity, or an array
         * of them, from a Parcel.
         */
        public static final Creator<AlarmEntity> CREATOR = new Creator<AlarmEntity>() {
            @Override
            public AlarmEntity createFromParcel(Parcel source) {
                return new AlarmEntity(source);
            }

            @Override
            public AlarmEntity[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, which the framework
                // then fills.
                return new AlarmEntity[size];
            }
        };

        public String getPlantId() {
            return plantId;
        }

        public void setPlantId(String plantId) {
            this.plantId = plantId;
        }

        public String getAlarmId() {
            return alarmId;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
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

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAlarmContext() {
            return alarmContext;
        }

        public void setAlarmContext(String alarmContext) {
            this.alarmContext = alarmContext;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
