/*
 * Carries one page of a plant's data loggers, where each row names a logger, gives its state and
 * holds a NumWapperEntity with the counts of the devices behind it. The rows share a base with the
 * plant's inverter rows, and the type number each passes to that base tells the two kinds apart in
 * one list.
 */
package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.base.AdapterMultiTypeDataBean;

import java.util.List;

/**
 * Response listing one page of a plant's data loggers.
 */
public class GetLoggerOfPlantRetBean extends BaseRetBean {

    /**
     * Null until set, so code that reads the rows must check it first.
     */
    private List<DataloggerCenterWapperEntity> dataloggerCenterWapper;

    public List<DataloggerCenterWapperEntity> getDataloggerCenterWapper() {
        return dataloggerCenterWapper;
    }

    public void setDataloggerCenterWapper(List<DataloggerCenterWapperEntity> dataloggerCenterWapper) {
        this.dataloggerCenterWapper = dataloggerCenterWapper;
    }

    /**
     * One data logger row (view type 1 of the plant's device list), with the counts of the
     * devices behind it.
     */
    public static class DataloggerCenterWapperEntity extends AdapterMultiTypeDataBean {
        private String dataloggerSn;
        private String dataloggerName;
        private int dataloggerState;
        /**
         * Kept exactly as given; nothing here reads or checks it.
         */
        private String dataloggerTypePage;
        /**
         * Null when the answer has no counts, so check it before calling getTotalNum or the other
         * getters.
         */
        private NumWapperEntity numWapper;

        /**
         * Fixes view type 1 for every instance, however it is built, while the inverter rows of
         * the same list pass 0; changing either number would let the list take one kind of row for
         * the other.
         */
        public DataloggerCenterWapperEntity() {
            super(1);
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        public String getDataloggerName() {
            return dataloggerName;
        }

        public void setDataloggerName(String dataloggerName) {
            this.dataloggerName = dataloggerName;
        }

        public int getDataloggerState() {
            return dataloggerState;
        }

        public void setDataloggerState(int dataloggerState) {
            this.dataloggerState = dataloggerState;
        }

        public String getDataloggerTypePage() {
            return dataloggerTypePage;
        }

        public void setDataloggerTypePage(String dataloggerTypePage) {
            this.dataloggerTypePage = dataloggerTypePage;
        }

        public NumWapperEntity getNumWapper() {
            return numWapper;
        }

        public void setNumWapper(NumWapperEntity numWapper) {
            this.numWapper = numWapper;
        }
    }

    /**
     * How many devices a logger has: all of them, those with an alarm, and those offline.
     */
    public static class NumWapperEntity {
        /**
         * All three counts stay 0 when absent, which can't be told apart from a logger that truly
         * has no such devices.
         */
        private int totalNum;
        private int alarmNum;
        private int offlineNum;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getAlarmNum() {
            return alarmNum;
        }

        public void setAlarmNum(int alarmNum) {
            this.alarmNum = alarmNum;
        }

        public int getOfflineNum() {
            return offlineNum;
        }

        public void setOfflineNum(int offlineNum) {
            this.offlineNum = offlineNum;
        }
    }
}
