package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Number of the user's work orders per status.
 */
public class GetOrderStatusListRetBean extends BaseRetBean {

    /**
     * Stays null if the answer has no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One status: id 1 to 5 (to dispatch, received, processing, complete, finished) and its count,
     * both as text.
     */
    public static class DataBean {

        /**
         * Text ids "1" to "5"; statusCount is text too and must be parsed before counts are
         * summed.
         */
        private String id;
        private String statusCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatusCount() {
            return statusCount;
        }

        public void setStatusCount(String statusCount) {
            this.statusCount = statusCount;
        }
    }
}
