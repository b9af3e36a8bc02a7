/*
 * Carries eleven String fields of a plant's name and location change, and can be written to and
 * rebuilt from an Android Parcel. The public constructor and the setters build it one piece at a
 * time. writeToParcel writes the fields in one fixed order, and CREATOR rebuilds an equal object
 * through the private Parcel constructor, which reads that same order back.
 */
package com.draradex.solarmanpro.http.api.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to change a plant's name or location (plant/updatePlantArea). PlantServiceImpl sends
 * its fields as form fields of the same names; fields left null are not sent. lat and lon are
 * decimal degrees, rectangle the area string built around them, and the city, state, country and
 * time zone ids those of the location lookup. Parcelable so the address editor can receive a
 * prepared request.
 */
public class UpdatePlantAreaRetBean implements Parcelable {

    /**
     * Every value is a String, coordinates and ids included, so nothing is parsed or range-checked
     * here. A null survives parcelling as null through writeString and readString.
     */
    private String plantId;
    private String uid;
    private String name;
    private String address;
    private String lat;
    private String lon;
    private String rectangle;
    private String cityId;
    private String stateId;
    private String countryId;
    private String timezoneId;

    /**
     * Public no-argument constructor for building a request with setters; the Parcel constructor
     * stays private, so only CREATOR uses it.
     */
    public UpdatePlantAreaRetBean() {
    }

    // reads in the order writeToParcel writes
    private UpdatePlantAreaRetBean(Parcel in) {
        // A new field needs one read here and one write in writeToParcel at the same position. If
        // lat and lon were read in swapped order, a written lat of 12.5 would come back as lon
        // with no error, because both are plain strings.
        this.plantId = in.readString();
        this.uid = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.rectangle = in.readString();
        this.cityId = in.readString();
        this.stateId = in.readString();
        this.countryId = in.readString();
        this.timezoneId = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plantId);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.rectangle);
        dest.writeString(this.cityId);
        dest.writeString(this.stateId);
        dest.writeString(this.countryId);
        dest.writeString(this.timezoneId);
    }

    /**
     * Android finds this by its exact name CREATOR when it rebuilds the object from a Parcel, so
     * it must stay public, static and final under that name.
     */
    public static final Creator<UpdatePlantAreaRetBean> CREATOR = new Creator<UpdatePlantAreaRetBean>() {
        @Override
        public UpdatePlantAreaRetBean createFromParcel(Parcel source) {
            return new UpdatePlantAreaRetBean(source);
        }

        @Override
        public UpdatePlantAreaRetBean[] newArray(int size) {
            return new UpdatePlantAreaRetBean[size];
        }
    };

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getRectangle() {
        return rectangle;
    }

    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
