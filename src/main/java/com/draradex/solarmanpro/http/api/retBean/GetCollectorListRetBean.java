package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * One page of the account's collectors (also the answer of the collector search).
 */
public class GetCollectorListRetBean extends BaseRetBean {

    /**
     * Counts across all pages, so it can exceed the size of the list, which holds this page only.
     */
    private int total;
    private List<DeviceCenterWapperBean> DeviceCenterWapper;

    /** The number of collectors found, over all pages. */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DeviceCenterWapperBean> getDeviceCenterWapper() {
        return DeviceCenterWapper;
    }

    public void setDeviceCenterWapper(List<DeviceCenterWapperBean> DeviceCenterWapper) {
        this.DeviceCenterWapper = DeviceCenterWapper;
    }

    /**
     * One collector row: its name and status (1 normal, 2 offline, 3 alarm) as well. plant is
     * null when the collector belongs to no plant.
     */
    public static class DeviceCenterWapperBean {

        /**
         * An int, so a row never given a plant id keeps 0.
         */
        private int plantId;
        private String dataloggerSn;
        private String dataloggerName;
        /**
         * Text, so compare with "1", "2" or "3" as strings, not as numbers.
         */
        private String state;
        /**
         * Kept as the text that arrives; nothing here checks it against the known collector types.
         */
        private String dataloggerTypePage;
        /**
         * Null for a collector outside any plant; check it before calling getName().
         */
        private PlantBean plant;

        public String getDataloggerName() {
            return dataloggerName;
        }

        public void setDataloggerName(String dataloggerName) {
            this.dataloggerName = dataloggerName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getPlantId() {
            return plantId;
        }

        public void setPlantId(int plantId) {
            this.plantId = plantId;
        }

        public String getDataloggerSn() {
            return dataloggerSn;
        }

        public void setDataloggerSn(String dataloggerSn) {
            this.dataloggerSn = dataloggerSn;
        }

        /**
         * The collector's type as the config flow knows it (see DeviceUtil.formatCollectorType).
         */
        public String getDataloggerTypePage() {
            return dataloggerTypePage;
        }

        public void setDataloggerTypePage(String dataloggerTypePage) {
            this.dataloggerTypePage = dataloggerTypePage;
        }

        public PlantBean getPlant() {
            return plant;
        }

        public void setPlant(PlantBean plant) {
            this.plant = plant;
        }

        /**
         * The plant the collector belongs to.
         */
        public static class PlantBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
