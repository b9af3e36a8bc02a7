/*
 * Holds one work order as text fields, each with a getter and a setter that store and return the
 * value unchanged, with no parsing, defaults or checks. Every code, id and time stays a string, so
 * a caller compares against texts such as "1" or "99" and parses dates itself, and any field never
 * set stays null. No serialVersionUID is declared, so Java computes one from the class shape, and
 * adding, removing or retyping a field changes it.
 */
package com.draradex.solarmanpro.bean.order;

import java.io.Serializable;

/**
 * One work order as the server sends it (every value text). type 1 fault repair, 2 maintenance,
 * 3 installation, 4 other; status 1..5 dispatched, received, processing, completed, finished;
 * grade 1 urgent, 2 high, 3 normal; createTime "yyyy-MM-dd HH:mm:ss" (GMT), deadline
 * "yyyy-MM-dd" or empty. The plant, device (deviceType 99 data logger) and alarm it names are
 * empty when none. Serializable so the edit screen can take it as an extra.
 */
public class OrderEntity implements Serializable {

    /**
     * The order's key. Like every field here, it starts null, and its setter accepts any text,
     * null or empty included.
     */
    private String orderId;
    private String title;
    /**
     * type, status and grade hold numeric codes as text, so an equals check treats "01" and "1" as
     * different values.
     */
    private String type;
    private String status;
    private String grade;
    private String description;
    private String creatorUid;
    private String creatorName;
    private String handlerUid;
    private String handlerName;
    /**
     * createTime and deadline are kept exactly as received; this class does no parsing and no
     * shift from GMT to local time.
     */
    private String createTime;
    private String deadline;
    /**
     * The plant fields are independent: setting plantId alone leaves plantName and plantAddr as
     * they were, and nothing here keeps the three in step.
     */
    private String plantId;
    private String plantName;
    private String plantAddr;
    /**
     * deviceType is text, so the data logger case is the string "99", not the number 99.
     */
    private String deviceType;
    private String deviceId;
    private String deviceSn;
    private String deviceName;
    /**
     * The alarm fields are separate from the device fields, so alarmDeviceType can differ from
     * deviceType on the same order.
     */
    private String alarmId;
    private String alarmDeviceType;
    private String alarmContext;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getHandlerUid() {
        return handlerUid;
    }

    public void setHandlerUid(String handlerUid) {
        this.handlerUid = handlerUid;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getPlantAddr() {
        return plantAddr;
    }

    public void setPlantAddr(String plantAddr) {
        this.plantAddr = plantAddr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmDeviceType() {
        return alarmDeviceType;
    }

    public void setAlarmDeviceType(String alarmDeviceType) {
        this.alarmDeviceType = alarmDeviceType;
    }

    public String getAlarmContext() {
        return alarmContext;
    }

    public void setAlarmContext(String alarmContext) {
        this.alarmContext = alarmContext;
    }
}
