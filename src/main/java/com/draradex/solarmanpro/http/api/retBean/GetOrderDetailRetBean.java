/*
 * Pairs one work order with its list of records. The order comes as a shared OrderEntity, and each
 * record comes as a RecordEntity whose actionType and replyType decide which of its other text
 * fields carry anything.
 */
package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.bean.FileItemEntity;
import com.draradex.solarmanpro.bean.order.OrderEntity;

import java.util.List;

/**
 * A work order and its time axis (oldest record first).
 */
public class GetOrderDetailRetBean extends BaseRetBean {

    private OrderEntity order;
    /**
     * Kept in the order received; nothing here sorts it, so the oldest-first order depends on the
     * server.
     */
    private List<RecordEntity> records;

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public List<RecordEntity> getRecords() {
        return records;
    }

    public void setRecords(List<RecordEntity> records) {
        this.records = records;
    }

    /**
     * One time axis record. actionType 1 created, 2 edited, 3 status changed; replyType 0 none,
     * 1 status change (oldDesc/newDesc are status numbers), 2 edit (modifyReason, old and new
     * values); equipmentType is the client it was done from (1 Android, 2 iOS, 3 web, -1 none);
     * files hold name and path (a URL).
     */
    public static class RecordEntity {

        private String userName;
        private String userUrl;
        /**
         * Kept as text in whatever layout the server sends; nothing here parses it or sorts by it.
         */
        private String createTime;
        /**
         * An unset value stays 0, which is none of the action types 1 to 3.
         */
        private int actionType;
        /**
         * An unset value stays 0, the same as none, so a missing field and a record with no reply
         * can't be told apart.
         */
        private int replyType;
        private String descInfo;
        private String modifyReason;
        /**
         * For a status change, oldDesc and newDesc hold the status number as text, so compare them
         * with strings such as "3" or parse them first.
         */
        private String oldDesc;
        private String newDesc;
        /**
         * An unset value stays 0, which differs from -1 (none) and from every client number, so a
         * check for -1 alone misses a missing value.
         */
        private int equipmentType;
        private String equipmentName;
        private String location;
        /**
         * Null when the record has no files, so any loop over them needs a check first.
         */
        private List<FileItemEntity> files;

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

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public String getDescInfo() {
            return descInfo;
        }

        public void setDescInfo(String descInfo) {
            this.descInfo = descInfo;
        }

        public String getModifyReason() {
            return modifyReason;
        }

        public void setModifyReason(String modifyReason) {
            this.modifyReason = modifyReason;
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

        public List<FileItemEntity> getFiles() {
            return files;
        }

        public void setFiles(List<FileItemEntity> files) {
            this.files = files;
        }
    }
}
