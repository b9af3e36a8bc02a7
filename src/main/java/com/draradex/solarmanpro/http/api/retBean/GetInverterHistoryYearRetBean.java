package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.chart.ChartModelImpl;

import java.util.Comparator;
import java.util.List;

/**
 * History of one device parameter over one year, one point per month; time is "yyyy-MM". Inverter,
 * meter and weather station charts share this answer. updateTime is the time of the device's last
 * values.
 */
public class GetInverterHistoryYearRetBean extends BaseRetBean {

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
            // "yyyy-MM" gives the month "MM"; any other layout is shown as it is.
            return time != null && time.length() == 7 ? time.substring(5) : time;
        }

        @Override
        public float getYValue() {
            // A missing value is drawn as 0, so on the chart a gap looks the same as a real zero.
            return data == null ? 0 : data;
        }

        @Override
        public int getXIndex() {
            // Month counted from 0: "2017-05" gives 4. A malformed time gives -1, which makes the
            // chart place the point by its list position.
            if (time != null && time.length() == 7) {
                // Only the length is checked: a 7-character time whose last two characters are not
                // digits makes parseInt throw NumberFormatException.
                return Integer.parseInt(time.substring(5)) - 1;
            }
            return -1;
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
                // Two missing times compare equal, so a stable sort keeps their order; the beans
                // themselves must not be null.
                return o1.getTime() == null ? (o2.getTime() == null ? 0 : -1) : 1;
            }
            // Text order equals time order only while both are zero-padded, e.g. "2017-09" before
            // "2017-10".
            return o1.getTime().compareTo(o2.getTime());
        }
    }
}
