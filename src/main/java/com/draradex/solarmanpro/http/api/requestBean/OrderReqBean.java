/*
 * A plain mutable holder of sixteen String fields, each with a getter and setter that store and
 * return the value unchanged, with no checks, defaults or derived values. Callers fill it one
 * field at a time and the sending code reads it back through the getters, so any field no caller
 * sets stays null.
 */
package com.draradex.solarmanpro.http.api.requestBean;

/**
 * The fields of a new or edited work order (order/createOrder, order/editOrder), sent under the
 * same names; fields left null are not sent. uid, companyId and the client (equipmentType,
 * equipmentName) are filled in by OrderServiceImpl; orderId and modifyReason only for an edit.
 */
public class OrderReqBean {

    /**
     * Nothing ties uid and companyId to the other fields, so a bean on which only the order's own
     * values were set carries both as null.
     */
    private String uid;
    private String companyId;
    /**
     * Nothing here links orderId and modifyReason: setting one neither requires nor sets the
     * other.
     */
    private String orderId;
    private String type;
    private String title;
    private String description;
    private String handlerUid;
    /**
     * grade and deadline are free text, so no range or date format is checked here, and the getter
     * returns exactly the string last set, an empty one included.
     */
    private String grade;
    private String deadline;
    private String plantId;
    /**
     * deviceType, deviceSn and alarmId are independent values, and setting one does not clear,
     * check or fill in another.
     */
    private String deviceType;
    private String deviceSn;
    private String alarmId;
    private String modifyReason;
    private String equipmentType;
    private String equipmentName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHandlerUid() {
        return handlerUid;
    }

    public void setHandlerUid(String handlerUid) {
        this.handlerUid = handlerUid;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getModifyReason() {
        return modifyReason;
    }

    public void setModifyReason(String modifyReason) {
        this.modifyReason = modifyReason;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }
}
