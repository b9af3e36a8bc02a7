package com.draradex.solarmanpro.http.api.retBean;

import java.io.Serializable;

/**
 * A plant's energy totals for the period of the chart (day, month, year or all). Values are
 * numbers as strings; an absent value means the plant does not report it.
 */
public class GetPlantCountDataRetBean extends BaseRetBean {

    /**
     * Null if the answer has no totals; each value inside can be null too, so parse with a
     * fallback.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * energy: generated; energy_useage: consumed. The other values are shares (0..1) of these:
     * selfuseage / self_energy_sell / self_energy_in of the generation used on site, sold or
     * stored; energy_useage_gen / _buy / _out of the consumption covered by generation, bought, or
     * taken from the battery.
     */
    public static class DataBean implements Serializable {
        /**
         * Serializable so it can be handed on whole; any field added must be serializable too.
         */
        private String energy;
        /**
         * Field names follow the answer's keys, spelling included; renaming one leaves it
         * unfilled.
         */
        private String selfuseage;
        /**
         * Shares are text such as "0.6": with energy "10", selfuseage "0.6" means 6 of the 10
         * generated were used on site, shown as 60%.
         */
        private String self_energy_sell;
        private String self_energy_in;
        private String energy_useage;
        private String energy_useage_gen;
        private String energy_useage_buy;
        private String energy_useage_out;

        public String getEnergy() {
            return energy;
        }

        public void setEnergy(String energy) {
            this.energy = energy;
        }

        public String getSelfuseage() {
            return selfuseage;
        }

        public void setSelfuseage(String selfuseage) {
            this.selfuseage = selfuseage;
        }

        public String getSelf_energy_sell() {
            return self_energy_sell;
        }

        public void setSelf_energy_sell(String self_energy_sell) {
            this.self_energy_sell = self_energy_sell;
        }

        public String getSelf_energy_in() {
            return self_energy_in;
        }

        public void setSelf_energy_in(String self_energy_in) {
            this.self_energy_in = self_energy_in;
        }

        public String getEnergy_useage() {
            return energy_useage;
        }

        public void setEnergy_useage(String energy_useage) {
            this.energy_useage = energy_useage;
        }

        public String getEnergy_useage_gen() {
            return energy_useage_gen;
        }

        public void setEnergy_useage_gen(String energy_useage_gen) {
            this.energy_useage_gen = energy_useage_gen;
        }

        public String getEnergy_useage_buy() {
            return energy_useage_buy;
        }

        public void setEnergy_useage_buy(String energy_useage_buy) {
            this.energy_useage_buy = energy_useage_buy;
        }

        public String getEnergy_useage_out() {
            return energy_useage_out;
        }

        public void setEnergy_useage_out(String energy_useage_out) {
            this.energy_useage_out = energy_useage_out;
        }
    }
}
