package com.draradex.solarmanpro.http.api.retBean;

/**
 * Time of the last data frame the server received from a collector, "yyyy-MM-dd HH:mm:ss" in GMT+0;
 * empty when the collector has not reported yet.
 */
public class GetLastFrameRetBean extends BaseRetBean {

    /**
     * Check for null or empty first, and parse in GMT+0 before converting to local time.
     */
    private String lastDate;

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
