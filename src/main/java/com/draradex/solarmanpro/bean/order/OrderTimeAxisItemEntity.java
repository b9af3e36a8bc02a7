/*
 * Carries one entry of an order's history for the time-axis list as plain fields whose getters and
 * setters store values unchanged. equipmentType is the only field with a start value of its own,
 * -1. replyType and actionType start at the int default 0, and the object and String fields start
 * null until set.
 */
package com.draradex.solarmanpro.bean.order;

import com.draradex.solarmanpro.bean.FileItemEntity;

import java.util.List;

/**
 * One step of an order's time axis as OrderTimeAxisAdapter shows it: who did it and when, the
 * text written with it (descInfo, or modifyReason for an edit), its attachments, the client it
 * was done from (equipmentType -1: none) and, for a change, its description and the old and new
 * values. replyType 0: no change line; 1 status change; 2 edit.
 */
public class OrderTimeAxisItemEntity {

    private String userName;
    private String userUrl;
    private String createTime;
    private String descInfo;
    /**
     * Defaults to 0, so an entry whose replyType is never set shows no change line.
     */
    private int replyType;
    private String modifyReason;
    /**
     * Starts at -1, the none value, instead of the int default 0, so an entry built without
     * calling the setter counts as having no client.
     */
    private int equipmentType = -1;
    private String equipmentName;
    private String location;
    /**
     * The attachments; null until set. The setter keeps the caller's list itself rather than a
     * copy, so later changes to that list show up here.
     */
    private List<FileItemEntity> entities;
    /**
     * actionType is an int code with default 0; actionDesc, oldDesc and newDesc are the texts of
     * the change, stored as given.
     */
    private int actionType;
    private String actionDesc;
    private String oldDesc;
    private String newDesc;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getModifyReason() {
        return modifyReason;
    }

    public void setModifyReason(String modifyReason) {
        this.modifyReason = modifyReason;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<FileItemEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<FileItemEntity> entities) {
        this.entities = entities;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getOldDesc() {
        return oldDesc;
    }

    public void setOldDesc(String oldDesc) {
        this.oldDesc = oldDesc;
    }

    public String getNewDesc() {
        return newDesc;
    }

    public void setNewDesc(String newDesc) {
        this.newDesc = newDesc;
    }
}
