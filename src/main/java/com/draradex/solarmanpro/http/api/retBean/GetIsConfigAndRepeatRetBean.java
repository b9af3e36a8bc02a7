/*
 * Carries one response's results as plain data: three String fields on the outer object plus a
 * list of ElesBean entries, each holding four Strings. Nothing here parses, checks or converts
 * values, so whatever the setters receive is exactly what the getters hand back, and unset fields
 * stay null.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

public class GetIsConfigAndRepeatRetBean extends BaseRetBean {

    private String plantDSisDuplicate;

    private String eleConfig;

    private String isInverter;

    /**
     * setEles keeps the caller's List reference itself, so adding to or clearing that list later
     * changes what getEles returns; null is allowed and means no entries.
     */
    private List<ElesBean> eles;

    public String getPlantDSisDuplicate() {
        return plantDSisDuplicate;
    }

    public void setPlantDSisDuplicate(String plantDSisDuplicate) {
        this.plantDSisDuplicate = plantDSisDuplicate;
    }

    public String getEleConfig() {
        return eleConfig;
    }

    public void setEleConfig(String eleConfig) {
        this.eleConfig = eleConfig;
    }

    public String getIsInverter() {
        return isInverter;
    }

    public void setIsInverter(String isInverter) {
        this.isInverter = isInverter;
    }

    public List<ElesBean> getEles() {
        return eles;
    }

    public void setEles(List<ElesBean> eles) {
        this.eles = eles;
    }

    /**
     * Static nested, so entries can be built without an outer instance; all four fields are
     * Strings, including isConfig, which holds text rather than a boolean.
     */
    public static class ElesBean {
        private String sn;
        private String isConfig;
        private String deviceId;
        private String name;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getIsConfig() {
            return isConfig;
        }

        public void setIsConfig(String isConfig) {
            this.isConfig = isConfig;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
