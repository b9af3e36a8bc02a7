package com.draradex.solarmanpro.bean;

import java.util.List;

/**
 * A device parameter table as the asset files hold it (e.g. ammeterCommonParams.txt):
 * {"parts": [{"key": ..., "zh": ..., "en": ..., "unit": ...}, ...]}.
 */
public class InverterParamsBean {

    /**
     * Null until the parser or setParts fills it, so callers that walk the list must allow for
     * null.
     */
    private List<PartsBean> parts;

    public List<PartsBean> getParts() {
        return parts;
    }

    public void setParts(List<PartsBean> parts) {
        this.parts = parts;
    }

    /**
     * One parameter: its key in the server's data, its Chinese and English names and its unit.
     */
    public static class PartsBean {

        /**
         * key is the lookup name into the server's data; zh and en are two display names for the
         * same parameter, and unit is shown beside its value.
         */
        private String key;
        private String zh;
        private String en;
        private String unit;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
