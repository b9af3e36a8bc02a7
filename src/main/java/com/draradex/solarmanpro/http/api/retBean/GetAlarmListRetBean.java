package com.draradex.solarmanpro.http.api.retBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response listing one page of alarms. Only the entry type is read by present code (the alert
 * list screen is missing), so the bean carries no list yet.
 */
public class GetAlarmListRetBean extends BaseRetBean {

    /**
     * One alarm of the list, handed to the alert detail screen as a Parcelable. deviceType is a
     * number as a string (1 inverter, 99 data logger).
     */
    public static class AlarmEntity implements Parcelable {
        private String plantId;
        private String alarmId;
        private String deviceType;

        public AlarmEntity() {
        }

        private AlarmEntity(Parcel in) {
            this.plantId = in.readString();
            this.alarmId = in.readString();
            this.deviceType = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // same order as the Parcel constructor reads
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.plantId);
            dest.writeString(this.alarmId);
            dest.writeString(this.deviceType);
        }

        public static final Creator<AlarmEntity> CREATOR = new Creator<AlarmEntity>() {
            @Override
            public AlarmEntity createFromParcel(Parcel source) {
                return new AlarmEntity(source);
            }

            @Override
            public AlarmEntity[] newArray(int size) {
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
    }
}
