package com.draradex.solarmanpro.view.devicechartpicker.bean;

import com.draradex.solarmanpro.constant.Type;

import java.util.List;
import java.util.Map;

/**
 * What a device chart picker offers: the periods (day, week, month...) as date descriptors and,
 * per period, the parameters that can be charted as parameter descriptors.
 */
public class DeviceChartPickerStruct {

    private List<PDescriptor> typeParamDescriptors;
    private List<DDescriptor> dateParamdescriptors;

    /**
     * The lists are kept as passed, not copied, so later changes by the caller show through here.
     */
    public DeviceChartPickerStruct(List<PDescriptor> typeParamDescriptors, List<DDescriptor> dateParamdescriptors) {
        this.typeParamDescriptors = typeParamDescriptors;
        this.dateParamdescriptors = dateParamdescriptors;
    }

    public List<PDescriptor> getTypeParamDescriptors() {
        return typeParamDescriptors;
    }

    public List<DDescriptor> getDateParamdescriptors() {
        return dateParamdescriptors;
    }

    /**
     * A period button: its names by language and the period it stands for.
     */
    public static class DDescriptor {

        /**
         * Holds the button's name per language.
         */
        private Map<String, String> showName;
        private Type.PlantChartDate dateParam;

        public DDescriptor(Map<String, String> showName, Type.PlantChartDate dateParam) {
            this.showName = showName;
            this.dateParam = dateParam;
        }

        public Map<String, String> getShowName() {
            return showName;
        }

        public Type.PlantChartDate getDateParam() {
            return dateParam;
        }
    }

    /**
     * A parameter button of one period: its options (usually one), the index of its color in
     * Type.ChartItemResource, its unit (UnitUtil key and text) and its period.
     */
    public static class PDescriptor {

        private List<TypeParam> typeParams;
        /**
         * This must be a valid index into Type.ChartItemResource.
         */
        private int drawableColorResIndex;
        private int unitKey;
        private String unitStr;
        /**
         * Each parameter descriptor belongs to one period and is matched to the period buttons
         * through this value.
         */
        private Type.PlantChartDate dateParam;

        public PDescriptor(List<TypeParam> typeParams, int drawableColorResIndex, int unitKey, String unitStr,
                           Type.PlantChartDate dateParam) {
            this.typeParams = typeParams;
            this.drawableColorResIndex = drawableColorResIndex;
            this.unitKey = unitKey;
            this.unitStr = unitStr;
            this.dateParam = dateParam;
        }

        public List<TypeParam> getTypeParams() {
            return typeParams;
        }

        public int getDrawableColorResIndex() {
            return drawableColorResIndex;
        }

        public int getUnitKey() {
            return unitKey;
        }

        public String getUnitStr() {
            return unitStr;
        }

        public Type.PlantChartDate getDateParam() {
            return dateParam;
        }

        /**
         * One option: its names by language, the item sent to the server, how it is drawn per
         * period, whether its values may change unit (W to kW...) and the key of its value in the
         * protocol data.
         */
        public static class TypeParam {

            private Map<String, String> showName;
            /**
             * The item sent to the server, as opposed to the display names.
             */
            private String param;
            private List<DateAction> dateActions;
            private boolean enableUnitConvert;
            /**
             * The key under which this option's value is found in the protocol data.
             */
            private String keyValueProtocolName;

            public TypeParam(Map<String, String> showName, String param, List<DateAction> dateActions,
                             boolean enableUnitConvert, String keyValueProtocolName) {
                this.showName = showName;
                this.param = param;
                this.dateActions = dateActions;
                this.enableUnitConvert = enableUnitConvert;
                this.keyValueProtocolName = keyValueProtocolName;
            }

            public Map<String, String> getShowName() {
                return showName;
            }

            public String getParam() {
                return param;
            }

            public List<DateAction> getDateActions() {
                return dateActions;
            }

            public boolean isEnableUnitConvert() {
                return enableUnitConvert;
            }

            public String getKeyValueProtocolName() {
                return keyValueProtocolName;
            }

            /**
             * How the chart is drawn: chart type (1 line, 2 bar), fill and circles of a line, the
             * seconds between points, and the X axis type (1 day, 2 week, 5 month, 4 year, 0
             * total).
             */
            public static class DateAction {

                /**
                 * 1 draws a line and 2 draws bars.
                 */
                private int chartType;
                /**
                 * Fill and circles apply to a line chart.
                 */
                private boolean enableFilled;
                private boolean enableCircle;
                /**
                 * In seconds between points: 300 gives one point every five minutes.
                 */
                private int interval;
                /**
                 * The codes do not follow period order: 1 is day, 2 week, 5 month, 4 year and 0
                 * total.
                 */
                private int xAxisType;

                public DateAction(int chartType, boolean enableFilled, boolean enableCircle, int interval, int xAxisType) {
                    this.chartType = chartType;
                    this.enableFilled = enableFilled;
                    this.enableCircle = enableCircle;
                    this.interval = interval;
                    this.xAxisType = xAxisType;
                }

                public int getChartType() {
                    return chartType;
                }

                public boolean isEnableFilled() {
                    return enableFilled;
                }

                public boolean isEnableCircle() {
                    return enableCircle;
                }

                public int getInterval() {
                    return interval;
                }

                public int getxAxisType() {
                    return xAxisType;
                }
            }
        }
    }
}
