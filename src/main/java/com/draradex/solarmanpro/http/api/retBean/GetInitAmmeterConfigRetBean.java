/*
 * Holds a meter's CT configuration answer as a tree of plain beans under data. The tree has the
 * default CT layouts for single-phase and three-phase systems, the saved CT entries, the saved
 * configuration flag and system type, the meter's serial and device id, and the CT count and
 * system type the meter supports. The beans only store and return what they are given, with no
 * checks or conversion. A missing part stays null, and every code or count stays text for the
 * caller to parse. Getters return the stored references, lists included, so changes made through
 * them change the bean.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Current and default CT configuration of a meter, read when AmmeterConfigActivity opens.
 */
public class GetInitAmmeterConfigRetBean extends BaseRetBean {

    /**
     * Stays null until set. Every other part of the answer is reached through it, so callers must
     * check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The meter's CT configuration data. Codes and counts are text, parsed by the screen.
     */
    public static class DataBean {

        private AmmDefaultConfigBean ammDefaultConfig;
        /**
         * Holds the saved entries. The getter returns this list itself, so adding to it or
         * clearing it changes the bean.
         */
        private List<AmmCurrentConfigBean> ammCurrentConfig;
        private AmmConfigBean ammConfig;
        /**
         * Names the meter the configuration belongs to, by serial and device id.
         */
        private AmmeterBean ammeter;
        private AmmSensorBean ammSensor;

        public AmmDefaultConfigBean getAmmDefaultConfig() {
            return ammDefaultConfig;
        }

        public void setAmmDefaultConfig(AmmDefaultConfigBean ammDefaultConfig) {
            this.ammDefaultConfig = ammDefaultConfig;
        }

        public List<AmmCurrentConfigBean> getAmmCurrentConfig() {
            return ammCurrentConfig;
        }

        public void setAmmCurrentConfig(List<AmmCurrentConfigBean> ammCurrentConfig) {
            this.ammCurrentConfig = ammCurrentConfig;
        }

        public AmmConfigBean getAmmConfig() {
            return ammConfig;
        }

        public void setAmmConfig(AmmConfigBean ammConfig) {
            this.ammConfig = ammConfig;
        }

        public AmmeterBean getAmmeter() {
            return ammeter;
        }

        public void setAmmeter(AmmeterBean ammeter) {
            this.ammeter = ammeter;
        }

        public AmmSensorBean getAmmSensor() {
            return ammSensor;
        }

        public void setAmmSensor(AmmSensorBean ammSensor) {
            this.ammSensor = ammSensor;
        }

        /**
         * Default CT layout for each system type; a type with an empty list is not supported by the
         * meter.
         */
        public static class AmmDefaultConfigBean {

            /**
             * Both lists are kept exactly as given. A null list is not turned into an empty one,
             * so a caller that only tests isEmpty() throws a NullPointerException on null.
             */
            private List<SinglePhaseBean> singlePhase;
            private List<ThreePhaseBean> threePhase;

            public List<SinglePhaseBean> getSinglePhase() {
                return singlePhase;
            }

            public void setSinglePhase(List<SinglePhaseBean> singlePhase) {
                this.singlePhase = singlePhase;
            }

            public List<ThreePhaseBean> getThreePhase() {
                return threePhase;
            }

            public void setThreePhase(List<ThreePhaseBean> threePhase) {
                this.threePhase = threePhase;
            }

            /**
             * One CT of the single-phase default: sensor id (emsId), transformer name, default
             * position and direction codes.
             */
            public static class SinglePhaseBean {

                /**
                 * All four fields are text. The position and direction codes are stored as given
                 * and not checked against any range.
                 */
                private String emsId;
                private String transformer;
                private String defaultPosition;
                private String defaultDirection;

                /**
                 * These are plain accessors: null in gives null out, and the text is not trimmed
                 * or altered.
                 */
                public String getEmsId() {
                    return emsId;
                }

                public void setEmsId(String emsId) {
                    this.emsId = emsId;
                }

                public String getTransformer() {
                    return transformer;
                }

                public void setTransformer(String transformer) {
                    this.transformer = transformer;
                }

                public String getDefaultPosition() {
                    return defaultPosition;
                }

                public void setDefaultPosition(String defaultPosition) {
                    this.defaultPosition = defaultPosition;
                }

                public String getDefaultDirection() {
                    return defaultDirection;
                }

                public void setDefaultDirection(String defaultDirection) {
                    this.defaultDirection = defaultDirection;
                }
            }

            /**
             * One CT of the three-phase default, same fields as SinglePhaseBean.
             */
            public static class ThreePhaseBean {

                /**
                 * Has the same four text fields as SinglePhaseBean but is a distinct type. A List
                 * of one cannot be assigned to a List of the other, so code that reads both
                 * layouts must handle each class.
                 */
                private String emsId;
                private String transformer;
                private String defaultPosition;
                private String defaultDirection;

                public String getEmsId() {
                    return emsId;
                }

                public void setEmsId(String emsId) {
                    this.emsId = emsId;
                }

                public String getTransformer() {
                    return transformer;
                }

                public void setTransformer(String transformer) {
                    this.transformer = transformer;
                }

                public String getDefaultPosition() {
                    return defaultPosition;
                }

                public void setDefaultPosition(String defaultPosition) {
                    this.defaultPosition = defaultPosition;
                }

                public String getDefaultDirection() {
                    return defaultDirection;
                }

                public void setDefaultDirection(String defaultDirection) {
                    this.defaultDirection = defaultDirection;
                }
            }
        }

        /**
         * One saved CT entry: its sensor, transformer name, position and direction codes.
         */
        public static class AmmCurrentConfigBean {

            /**
             * The sensor id sits one level down. Reading it means calling
             * getElectricMeterSensor().getId(), which throws if this field is null.
             */
            private ElectricMeterSensorBean electricMeterSensor;
            private String transformer;
            /**
             * Holds position and direction codes as text, like the defaults' defaultPosition and
             * defaultDirection. The bean does not parse them.
             */
            private String positionValue;
            private String directionValue;

            public ElectricMeterSensorBean getElectricMeterSensor() {
                return electricMeterSensor;
            }

            public void setElectricMeterSensor(ElectricMeterSensorBean electricMeterSensor) {
                this.electricMeterSensor = electricMeterSensor;
            }

            public String getTransformer() {
                return transformer;
            }

            public void setTransformer(String transformer) {
                this.transformer = transformer;
            }

            public String getPositionValue() {
                return positionValue;
            }

            public void setPositionValue(String positionValue) {
                this.positionValue = positionValue;
            }

            public String getDirectionValue() {
                return directionValue;
            }

            public void setDirectionValue(String directionValue) {
                this.directionValue = directionValue;
            }

            /**
             * The CT sensor the saved entry belongs to.
             */
            public static class ElectricMeterSensorBean {

                /**
                 * The id is text, so comparing it with another id needs equals rather than ==.
                 */
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Saved configuration state: isConfig "1" when configured, and the saved system type code.
         */
        public static class AmmConfigBean {

            /**
             * This flag is text, not a boolean. Comparing with "1".equals(isConfig) treats null
             * and every other value alike as not configured.
             */
            private String isConfig;
            private String currentSystemValue;

            public String getIsConfig() {
                return isConfig;
            }

            public void setIsConfig(String isConfig) {
                this.isConfig = isConfig;
            }

            public String getCurrentSystemValue() {
                return currentSystemValue;
            }

            public void setCurrentSystemValue(String currentSystemValue) {
                this.currentSystemValue = currentSystemValue;
            }
        }

        /**
         * The meter itself.
         */
        public static class AmmeterBean {

            /**
             * Serial and device id are both kept as text, so any leading zeros or letters in
             * either are preserved.
             */
            private String sn;
            private String deviceId;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }
        }

        /**
         * What the meter supports: number of CTs and system type code.
         */
        public static class AmmSensorBean {

            /**
             * The CT count is kept as text. Integer.parseInt on it throws NumberFormatException
             * when it is null or not a whole number, so parse it with a guard.
             */
            private String ctNum;
            /**
             * Holds a system type code of the same kind as the saved currentSystemValue, and both
             * are text.
             */
            private String supportSystemValue;

            public String getCtNum() {
                return ctNum;
            }

            public void setCtNum(String ctNum) {
                this.ctNum = ctNum;
            }

            public String getSupportSystemValue() {
                return supportSystemValue;
            }

            public void setSupportSystemValue(String supportSystemValue) {
                this.supportSystemValue = supportSystemValue;
            }
        }
    }
}
