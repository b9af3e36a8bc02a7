package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.chart.ChartModelImpl;
import com.draradex.solarmanpro.util.NumStrParseUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * A plant's history over all years: one value per year, in list order.
 */
public class GetPlantHisTotalRetBean extends BaseRetBean {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One year of the series. time is the year as "yyyy"; the charts show it as the label
     * and parse it back when the user drills down.
     */
    public static class ListEntity implements ChartModelImpl {
        private String time;
        private float data;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getData() {
            return data;
        }

        public void setData(float data) {
            this.data = data;
        }

        @Override
        public String getXValue() {
            return time;
        }

        @Override
        public float getYValue() {
            return data;
        }

        // the bars are placed in list order
        @Override
        public int getXIndex() {
            // Since the position comes from the list, a year missing from the list shifts every
            // later bar one place left.
            return -1;
        }
    }

    /**
     * Sums every year's value; a null or empty list gives the default (invalid) FloatV.
     */
    public NumStrParseUtil.FloatV getCurrent() {
        if (list != null && list.size() > 0) {
            BigDecimal current = new BigDecimal("0");
            for (ListEntity listEntity : list) {
                // Going through the float's decimal text adds 0.1f as 0.1 rather than
                // 0.100000001490116..., so ten years of 0.1 sum to exactly 1.0.
                current = current.add(new BigDecimal(listEntity.getYValue() + ""));
            }
            // Valid even when every year is 0, unlike the default returned for an empty list.
            return new NumStrParseUtil.FloatV(current.doubleValue(), true);
        }
        return NumStrParseUtil.FloatV.getDefalue();
    }
}
