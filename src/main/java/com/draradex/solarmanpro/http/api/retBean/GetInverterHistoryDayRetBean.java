package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.chart.ChartModelImpl;

import java.util.Comparator;
import java.util.List;

/**
 * History of one device parameter over one day; time is "yyyy-MM-dd HH:mm:ss". Inverter, meter and
 * weather station charts share this answer. updateTime is the time of the device's last values.
 */
public class GetInverterHistoryDayRetBean extends BaseRetBean {

    private String updateTime;
    private List<ListBean> list;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One point. data is null when the device sent no value for that time.
     */
    public static class ListBean implements ChartModelImpl {

        private String time;
        private Float data;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Float getData() {
            return data;
        }

        public void setData(Float data) {
            this.data = data;
        }

        @Override
        public String getXValue() {
            // "yyyy-MM-dd HH:mm:ss" gives "HH:mm"; any other layout gives null.
            String[] split = time == null ? new String[0] : time.split(" ");
            // The length check keeps substring in range: "2017-05-03 8:30" has a 4-character time
            // part and gives null.
            if (split.length == 2 && split[1].length() >= 5) {
                return split[1].substring(0, 5);
            }
            return null;
        }

        @Override
        public float getYValue() {
            // A missing value plots as 0 rather than leaving a gap.
            return data == null ? 0 : data;
        }

        @Override
        public int getXIndex() {
            // Seconds since midnight, so points sit at their real time of day: "08:30:15" gives
            // 30615. A malformed time gives 0.
            String[] split = time == null ? new String[0] : time.split(" ");
            if (split.length == 2) {
                String[] hms = split[1].split(":");
                if (hms.length == 3) {
                    // Only the shape is checked; a part such as "3a" throws NumberFormatException
                    // out of this method.
                    return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
                }
            }
            // This is the same index as "00:00:00", so a malformed point lands at midnight.
            return 0;
        }
    }

    /**
     * Orders points by time, oldest first; the fixed-width time texts sort like the times they
     * hold. Points without a time come first.
     */
    public static class DateComparator implements Comparator<ListBean> {

        @Override
        public int compare(ListBean o1, ListBean o2) {
            if (o1.getTime() == null || o2.getTime() == null) {
                return o1.getTime() == null ? (o2.getTime() == null ? 0 : -1) : 1;
            }
            // Zero padding matters: "2017-05-03 8:30:00" would sort after "2017-05-03 10:00:00".
            return o1.getTime().compareTo(o2.getTime());
        }
    }
}
