package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * One page of the global collector search.
 */
public class GetTSearchCollectorRetBean extends BaseRetBean {

    /**
     * Null when the answer had no list; check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One found collector and the name of its plant (powerStation, empty when it has none).
     */
    public static class ListBean {

        private String dataLoggerSn;
        /**
         * An empty string, not null, means the collector is in no plant, so test for empty text.
         */
        private String powerStation;

        public String getDataLoggerSn() {
            return dataLoggerSn;
        }

        public void setDataLoggerSn(String dataLoggerSn) {
            this.dataLoggerSn = dataLoggerSn;
        }

        public String getPowerStation() {
            return powerStation;
        }

        public void setPowerStation(String powerStation) {
            this.powerStation = powerStation;
        }
    }
}
