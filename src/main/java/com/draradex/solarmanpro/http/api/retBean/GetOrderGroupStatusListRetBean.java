/*
 * Lists one DataBean per group, each with that group's count of work orders.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Number of work orders per group.
 */
public class GetOrderGroupStatusListRetBean extends BaseRetBean {

    /**
     * Null until set, so check it before reading the groups.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group: 1 all, 2 company, and its count, both as text.
     */
    public static class DataBean {

        /**
         * Compared as text, so group 1 is the string "1"; groupCount must be parsed before any
         * sum, and it stays null when missing.
         */
        private String group;
        private String groupCount;

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(String groupCount) {
            this.groupCount = groupCount;
        }
    }
}
