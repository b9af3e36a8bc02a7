/*
 * Holds a result made of a gridType string and one SelectBean, which groups four lists of device
 * entries. The four entry classes have the same ten fields and accessors but are separate types,
 * so a list of one cannot be assigned to a field of another without copying entries across. Every
 * accessor just stores or returns its value; nothing is validated, defaulted or copied, and a
 * field left unset reads as null, or false for the two booleans.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

public class GetPlantDataSourcesInfoRetBean extends BaseRetBean {

    /**
     * Null until setSelect is called; callers chaining getSelect().getX() must handle a missing
     * select themselves.
     */
    private SelectBean select;
    /**
     * Kept as free text; no set of allowed values is enforced here.
     */
    private String gridType;


    public String getGridType() {
        return gridType;
    }

    public void setGridType(String gridType) {
        this.gridType = gridType;
    }

    public SelectBean getSelect() {
        return select;
    }

    public void setSelect(SelectBean select) {
        this.select = select;
    }

    /**
     * Static nested class, constructible without an outer instance. Each of its four lists is
     * independent: one may be null or empty while others hold entries, and an entry's type is
     * fixed by the list it sits in.
     */
    public static class SelectBean {
        /**
         * The four list fields start with an upper-case letter while their accessors use the usual
         * getX/setX form, so the field name and the property name derived from the getter
         * (powerGener) differ in case; keep both spellings in step when renaming, since anything
         * matching by field name sees PowerGener.
         */
        private List<PowerGenerBean> PowerGener;
        /**
         * Stored and returned by reference, like the other three lists, so later edits to the list
         * passed to setPowerGrid show up through getPowerGrid.
         */
        private List<PowerGridBean> PowerGrid;
        private List<PowerUtilizaBean> PowerUtiliza;
        /**
         * Holds BatteryBean entries only; an empty list and a null list are both possible and are
         * stored as given.
         */
        private List<BatteryBean> Battery;


        public List<PowerGenerBean> getPowerGener() {
            return PowerGener;
        }

        public void setPowerGener(List<PowerGenerBean> PowerGener) {
            this.PowerGener = PowerGener;
        }

        public List<PowerGridBean> getPowerGrid() {
            return PowerGrid;
        }

        public void setPowerGrid(List<PowerGridBean> PowerGrid) {
            this.PowerGrid = PowerGrid;
        }

        public List<PowerUtilizaBean> getPowerUtiliza() {
            return PowerUtiliza;
        }

        public void setPowerUtiliza(List<PowerUtilizaBean> PowerUtiliza) {
            this.PowerUtiliza = PowerUtiliza;
        }

        public List<BatteryBean> getBattery() {
            return Battery;
        }

        public void setBattery(List<BatteryBean> Battery) {
            this.Battery = Battery;
        }


        /**
         * Entry type for the PowerUtiliza list. Its fields match PowerGridBean, BatteryBean and
         * PowerGenerBean one for one, so a change to one class's fields has to be repeated in the
         * other three if they are to stay alike.
         */
        public static class PowerUtilizaBean {
            /**
             * The two id fields and deviceId are Strings, so numeric-looking ids are compared as
             * text, where 07 and 7 differ.
             */
            private String dataSourceConfigId;

            private String plantDataSourceSelectId;

            private String deviceId;

            /**
             * Primitive boolean, so an entry whose value was never set reads false rather than
             * null; unset cannot be told apart from explicitly false.
             */
            private boolean electricOpt;

            private boolean exist;

            /**
             * deviceSN and deviceId are separate fields with no link kept between them here;
             * setting one leaves the other unchanged.
             */
            private String deviceSN;

            private String deviceName;

            /**
             * Unlike electricOpt and exist, isDefault is a String, so it can be null, and a check
             * on it has to compare text instead of testing a boolean.
             */
            private String isDefault;

            private String optType;

            private String optionName;

            public String getDataSourceConfigId() {
                return dataSourceConfigId;
            }

            public void setDataSourceConfigId(String dataSourceConfigId) {
                this.dataSourceConfigId = dataSourceConfigId;
            }

            public String getPlantDataSourceSelectId() {
                return plantDataSourceSelectId;
            }

            public void setPlantDataSourceSelectId(String plantDataSourceSelectId) {
                this.plantDataSourceSelectId = plantDataSourceSelectId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            /**
             * Boolean getters use the isX form (isElectricOpt, isExist) while the String field
             * isDefault gets getIsDefault, so bean-style tools see properties named electricOpt,
             * exist and isDefault.
             */
            public boolean isElectricOpt() {
                return electricOpt;
            }

            public void setElectricOpt(boolean electricOpt) {
                this.electricOpt = electricOpt;
            }

            public boolean isExist() {
                return exist;
            }

            public void setExist(boolean exist) {
                this.exist = exist;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getOptType() {
                return optType;
            }

            public void setOptType(String optType) {
                this.optType = optType;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDeviceSN() {
                return deviceSN;
            }

            public void setDeviceSN(String deviceSN) {
                this.deviceSN = deviceSN;
            }
        }

        /**
         * Entry type for the PowerGrid list, field for field the same as PowerUtilizaBean; no
         * shared supertype is declared, so code handling several lists cannot share one method
         * over a common type.
         */
        public static class PowerGridBean {
            private String dataSourceConfigId;

            private String plantDataSourceSelectId;

            private String deviceId;

            private boolean electricOpt;

            private boolean exist;

            private String deviceSN;

            private String deviceName;

            private String isDefault;

            private String optType;

            private String optionName;

            public String getDataSourceConfigId() {
                return dataSourceConfigId;
            }

            public void setDataSourceConfigId(String dataSourceConfigId) {
                this.dataSourceConfigId = dataSourceConfigId;
            }

            public String getPlantDataSourceSelectId() {
                return plantDataSourceSelectId;
            }

            public void setPlantDataSourceSelectId(String plantDataSourceSelectId) {
                this.plantDataSourceSelectId = plantDataSourceSelectId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public boolean isElectricOpt() {
                return electricOpt;
            }

            public void setElectricOpt(boolean electricOpt) {
                this.electricOpt = electricOpt;
            }

            public boolean isExist() {
                return exist;
            }

            public void setExist(boolean exist) {
                this.exist = exist;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getOptType() {
                return optType;
            }

            public void setOptType(String optType) {
                this.optType = optType;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDeviceSN() {
                return deviceSN;
            }

            public void setDeviceSN(String deviceSN) {
                this.deviceSN = deviceSN;
            }
        }

        /**
         * Entry type for the Battery list, carrying the same ten fields as the other three entry
         * classes; nothing ties an entry to this list beyond its type, so values such as optType
         * are not checked against it.
         */
        public static class BatteryBean {
            private String dataSourceConfigId;

            private String plantDataSourceSelectId;

            private String deviceId;

            /**
             * Shares the false default of the other electricOpt fields, so a BatteryBean built
             * without setElectricOpt reports false.
             */
            private boolean electricOpt;

            private boolean exist;

            private String deviceSN;

            private String deviceName;

            private String isDefault;

            private String optType;

            private String optionName;

            public String getDataSourceConfigId() {
                return dataSourceConfigId;
            }

            public void setDataSourceConfigId(String dataSourceConfigId) {
                this.dataSourceConfigId = dataSourceConfigId;
            }

            public String getPlantDataSourceSelectId() {
                return plantDataSourceSelectId;
            }

            public void setPlantDataSourceSelectId(String plantDataSourceSelectId) {
                this.plantDataSourceSelectId = plantDataSourceSelectId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public boolean isElectricOpt() {
                return electricOpt;
            }

            public void setElectricOpt(boolean electricOpt) {
                this.electricOpt = electricOpt;
            }

            public boolean isExist() {
                return exist;
            }

            public void setExist(boolean exist) {
                this.exist = exist;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getOptType() {
                return optType;
            }

            public void setOptType(String optType) {
                this.optType = optType;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDeviceSN() {
                return deviceSN;
            }

            public void setDeviceSN(String deviceSN) {
                this.deviceSN = deviceSN;
            }
        }

        /**
         * Entry type for the PowerGener list, the last of four identical field layouts; code that
         * copies between entry types must copy each of the ten fields by hand.
         */
        public static class PowerGenerBean {
            private String dataSourceConfigId;

            private String plantDataSourceSelectId;

            private String deviceId;

            /**
             * Like electricOpt, exist falls back to false whenever it is left unset.
             */
            private boolean electricOpt;

            private boolean exist;

            private String deviceSN;

            private String deviceName;

            private String isDefault;

            private String optType;

            private String optionName;

            public String getDataSourceConfigId() {
                return dataSourceConfigId;
            }

            public void setDataSourceConfigId(String dataSourceConfigId) {
                this.dataSourceConfigId = dataSourceConfigId;
            }

            public String getPlantDataSourceSelectId() {
                return plantDataSourceSelectId;
            }

            public void setPlantDataSourceSelectId(String plantDataSourceSelectId) {
                this.plantDataSourceSelectId = plantDataSourceSelectId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public boolean isElectricOpt() {
                return electricOpt;
            }

            public void setElectricOpt(boolean electricOpt) {
                this.electricOpt = electricOpt;
            }

            public boolean isExist() {
                return exist;
            }

            public void setExist(boolean exist) {
                this.exist = exist;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getOptType() {
                return optType;
            }

            public void setOptType(String optType) {
                this.optType = optType;
            }

            public String getOptionName() {
                return optionName;
            }

            /**
             * Null is accepted and stored, so getOptionName can return null for an entry built
             * without a name.
             */
            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDeviceSN() {
                return deviceSN;
            }

            /**
             * Like every setter here it overwrites the previous value with no check, so calling it
             * twice keeps only the second value.
             */
            public void setDeviceSN(String deviceSN) {
                this.deviceSN = deviceSN;
            }
        }

    }
}
