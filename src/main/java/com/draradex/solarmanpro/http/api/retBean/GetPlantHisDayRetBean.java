/*
 * Holds time-and-value points and presents each as a chart point: the x label is hour:minute of
 * the time part, the x index its seconds since midnight, and y the stored float; getCurrent sums
 * all y values.
 */
package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.chart.ChartModelImpl;
import com.draradex.solarmanpro.util.NumStrParseUtil;

import java.math.BigDecimal;
import java.util.List;

public class GetPlantHisDayRetBean extends BaseRetBean {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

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
            // Only a time with exactly one space qualifies; for a part after it of 08:15:30 this
            // returns 08:15. A part shorter than five characters makes substring throw, and a null
            // time fails on split.
            String[] split = time.split(" ");
            if (null != split && split.length == 2) {
                return split[1].substring(0, 5);
            }
            return null;
        }

        @Override
        public float getYValue() {
            return data;
        }

        // seconds since midnight of the time part
        @Override
        public int getXIndex() {
            String[] split = time.split(" ");
            if (null != split && split.length == 2) {
                String[] split1 = split[1].split(":");
                if (null != split1 && split1.length == 3) {
                    // For 08:15:30: 8*3600 + 15*60 + 30 = 29730. Malformed times return 0, the
                    // same as 00:00:00; non-numeric parts throw NumberFormatException.
                    return Integer.parseInt(split1[0]) * 60 * 60 + Integer.parseInt(split1[1]) * 60 + Integer.parseInt(split1[2]);
                }
            }
            return 0;
        }
    }

    public NumStrParseUtil.FloatV getCurrent() {
        if (null!=list&&list.size()>0){
            BigDecimal current = new BigDecimal("0");
            for (ListEntity listEntity: list) {
                // Each float goes through its string form, so 0.1f adds as 0.1 rather than its
                // binary expansion; points 1.5 and 2.25 total 3.75. A NaN value would throw here,
                // and a null or empty list gives the default FloatV instead.
                current=current.add(new BigDecimal(listEntity.getYValue()+""));
            }
            return new NumStrParseUtil.FloatV(current.doubleValue(),true);
        }
        return NumStrParseUtil.FloatV.getDefalue();
    }
}
