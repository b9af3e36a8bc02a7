package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.base.AdapterMultiTypeDataBean;

import java.util.List;

/**
 * Response listing one page of a plant's recycle bin: removed loggers and inverter groups.
 */
public class GetRecycleListRetBean extends BaseRetBean {

    /**
     * Null when the answer had no rows.
     */
    private List<GroupEntityWrapperEntity> groupEntityWrapper;

    public List<GroupEntityWrapperEntity> getGroupEntityWrapper() {
        return groupEntityWrapper;
    }

    public void setGroupEntityWrapper(List<GroupEntityWrapperEntity> groupEntityWrapper) {
        this.groupEntityWrapper = groupEntityWrapper;
    }

    /**
     * One recycle bin row (view type 2 of the plant's device list): the removed group and, for
     * an inverter group, its inverters.
     */
    public static class GroupEntityWrapperEntity extends AdapterMultiTypeDataBean {
        /**
         * Logger or device group; entityType decides which of entityId and entitySn names it.
         */
        private GroupEntityEntity groupEntity;
        /**
         * Null or empty for a removed logger, which has no inverters.
         */
        private List<InverterListEntity> inverterList;

        public GroupEntityWrapperEntity() {
            // Every instance has view type 2, so an adapter mixing AdapterMultiTypeDataBean rows
            // can tell these rows apart by type alone.
            super(2);
        }

        public GroupEntityEntity getGroupEntity() {
            return groupEntity;
        }

        public void setGroupEntity(GroupEntityEntity groupEntity) {
            this.groupEntity = groupEntity;
        }

        public List<InverterListEntity> getInverterList() {
            return inverterList;
        }

        public void setInverterList(List<InverterListEntity> inverterList) {
            this.inverterList = inverterList;
        }
    }

    /**
     * A removed group. entityType 99 is a data logger, named by entitySn; any other type is a
     * device group, named by entityId. updateTime is the removal time, "yyyy-MM-dd HH:mm:ss" in
     * GMT. id is sent back in the companyId slot of the recover and delete requests.
     */
    public static class GroupEntityEntity {
        /**
         * Sent back unchanged in the companyId slot; don't mix it up with entityId.
         */
        private int id;
        private String entityId;
        private String entitySn;
        /**
         * Compared against 99 only; every other value takes the device group path.
         */
        private int entityType;
        /**
         * GMT text: convert to local time before showing it.
         */
        private String updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEntityId() {
            return entityId;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getEntitySn() {
            return entitySn;
        }

        public void setEntitySn(String entitySn) {
            this.entitySn = entitySn;
        }

        public int getEntityType() {
            return entityType;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * An inverter of a removed group.
     */
    public static class InverterListEntity {
        /**
         * The inverter's serial, as text.
         */
        private String sn;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
