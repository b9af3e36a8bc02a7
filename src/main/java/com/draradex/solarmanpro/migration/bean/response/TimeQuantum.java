/*
 * Holds one migration time slot, filled through setters: its id, counts of devices, plants and
 * users, start and end times as text, and a state code. getRange builds the label shown for the
 * slot by converting both times with DateUtil.utcToLocal and joining parts of them.
 */
package com.draradex.solarmanpro.migration.bean.response;

import android.text.TextUtils;

import com.draradex.solarmanpro.migration.util.DateUtil;

import java.text.ParseException;

/**
 * 迁移时间段
 */
public class TimeQuantum {
    /**
     * 时间段id
     */
    private String transferId;
    /**
     * 设备数量
     */
    private int devicenum;
    /**
     * 电站数量
     */
    private int plantnum;
    /**
     * 用户数量
     */
    private int usernum;
    /**
     * 起始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 申请状态
     */
    private int state;

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public int getDevicenum() {
        return devicenum;
    }

    public void setDevicenum(int devicenum) {
        this.devicenum = devicenum;
    }

    public int getPlantnum() {
        return plantnum;
    }

    public void setPlantnum(int plantnum) {
        this.plantnum = plantnum;
    }

    public int getUsernum() {
        return usernum;
    }

    public void setUsernum(int usernum) {
        this.usernum = usernum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRange() {
        // TextUtils.isEmpty counts both null and empty text as missing, and then no label is
        // built.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            try {
                String start = DateUtil.utcToLocal(startTime);
                String end = DateUtil.utcToLocal(endTime);
                // If utcToLocal returns text shaped like yyyy-MM-dd HH:mm:ss, this keeps the
                // start's date with hours and minutes and only the end's hours and minutes. The
                // two are joined by ~ and followed by a fixed UTC+8 note. Text shorter than 16
                // characters throws StringIndexOutOfBoundsException here.
                return start.substring(0, 16) + "~" + end.substring(11, 16) + "（UTC+8）";
            } catch (ParseException e) {
                // A parse failure gives null, the same result as a missing time.
                return null;
            }
        }
        return null;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
