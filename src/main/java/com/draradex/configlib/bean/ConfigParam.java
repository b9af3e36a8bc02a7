/*
 * Carries the values for one logger configuration between screens as a Parcelable: the no-argument
 * constructor and setters fill it, writeToParcel flattens it, and CREATOR rebuilds it through the
 * Parcel constructor. Both sides must keep the same field order, because a parcel has no field
 * names and each value is read from the next slot. Enum fields travel as their constant names and
 * the boolean as one byte, so every field takes exactly one slot.
 */
package com.draradex.configlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.rxnetaction.wifi.WiFiSecureType;

/**
 * What the configuring screen needs to move a logger onto a router: the logger (serial number,
 * its access point and that access point's password) and the router (SSID, BSSID, password, and
 * its security as the phone joins it and as the logger's AT+WSKEY takes it), plus where the
 * configuration was started from and whether SmartLink may be offered.
 */
public class ConfigParam implements Parcelable {

    /**
     * A bean built with the no-argument constructor starts with null strings and enums, false and
     * 0; those defaults also survive a round trip through a parcel.
     */
    private String uid;
    private String loggerSn;
    private String loggerSSID;
    private String loggerWifiPwd;
    private WiFiSecureType loggerWifiSecureType;
    private String routerSSID;
    private String routerBSSID;
    private String routerPwd;
    private WiFiSecureType routerSecureType;
    private String routerAuth;
    private String routerEncry;
    private boolean canSmartlink;
    private int configEntrance;

    public ConfigParam() {
    }

    /**
     * Reads the slots in the order writeToParcel writes them, so adding a field means adding it at
     * the same position in both methods, or every later field is read from the wrong slot.
     */
    protected ConfigParam(Parcel in) {
        uid = in.readString();
        loggerSn = in.readString();
        loggerSSID = in.readString();
        loggerWifiPwd = in.readString();
        // readType takes one string slot, matching the single writeString used for the enum in
        // writeToParcel.
        loggerWifiSecureType = readType(in);
        routerSSID = in.readString();
        routerBSSID = in.readString();
        routerPwd = in.readString();
        routerSecureType = readType(in);
        routerAuth = in.readString();
        routerEncry = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        canSmartlink = in.readByte() != 0;
        configEntrance = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(loggerSn);
        dest.writeString(loggerSSID);
        dest.writeString(loggerWifiPwd);
        // A null enum is written as a null string, not skipped, so the field still takes its one
        // slot and the fields after it keep their positions.
        dest.writeString(loggerWifiSecureType == null ? null : loggerWifiSecureType.name());
        dest.writeString(routerSSID);
        dest.writeString(routerBSSID);
        dest.writeString(routerPwd);
        dest.writeString(routerSecureType == null ? null : routerSecureType.name());
        dest.writeString(routerAuth);
        dest.writeString(routerEncry);
        dest.writeByte((byte) (canSmartlink ? 1 : 0));
        dest.writeInt(configEntrance);
    }

    /**
     * Reverses the name encoding: a null name gives null, and OPEN written as "OPEN" comes back
     * through valueOf("OPEN") as OPEN. A name that is not a WiFiSecureType constant makes valueOf
     * throw IllegalArgumentException.
     */
    private static WiFiSecureType readType(Parcel in) {
        String name = in.readString();
        return name == null ? null : WiFiSecureType.valueOf(name);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to unmarshal the class; newArray only allocates the
     * array and fills no elements.
     */
    public static final Creator<ConfigParam> CREATOR = new Creator<ConfigParam>() {
        @Override
        public ConfigParam createFromParcel(Parcel in) {
            return new ConfigParam(in);
        }

        @Override
        public ConfigParam[] newArray(int size) {
            return new ConfigParam[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoggerSn() {
        return loggerSn;
    }

    public void setLoggerSn(String loggerSn) {
        this.loggerSn = loggerSn;
    }

    public String getLoggerSSID() {
        return loggerSSID;
    }

    public void setLoggerSSID(String loggerSSID) {
        this.loggerSSID = loggerSSID;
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

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterBSSID() {
        return routerBSSID;
    }

    public void setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
    }

    public String getRouterPwd() {
        return routerPwd;
    }

    public void setRouterPwd(String routerPwd) {
        this.routerPwd = routerPwd;
    }

    public WiFiSecureType getRouterSecureType() {
        return routerSecureType;
    }

    public void setRouterSecureType(WiFiSecureType routerSecureType) {
        this.routerSecureType = routerSecureType;
    }

    public String getRouterAuth() {
        return routerAuth;
    }

    public void setRouterAuth(String routerAuth) {
        this.routerAuth = routerAuth;
    }

    public String getRouterEncry() {
        return routerEncry;
    }

    public void setRouterEncry(String routerEncry) {
        this.routerEncry = routerEncry;
    }

    public boolean isCanSmartlink() {
        return canSmartlink;
    }

    public void setCanSmartlink(boolean canSmartlink) {
        this.canSmartlink = canSmartlink;
    }

    public int getConfigEntrance() {
        return configEntrance;
    }

    public void setConfigEntrance(int configEntrance) {
        this.configEntrance = configEntrance;
    }
}
