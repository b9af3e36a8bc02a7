package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of the account's plant run summary: how many of the user's plants there are in all
 * and in each status (normal, off-line, alarm, no device).
 */
public class GetPlantRunInfoRetBean extends BaseRetBean {

    /**
     * The counts are stored as received; nothing here checks that the status counts add up to
     * totalNum.
     */
    private int totalNum;
    private int normalNum;
    private int offlineNum;
    private int alarmNum;
    /**
     * Any count missing from the answer stays at the int default of 0.
     */
    private int noDeviceNum;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getNormalNum() {
        return normalNum;
    }

    public void setNormalNum(int normalNum) {
        this.normalNum = normalNum;
    }

    public int getOfflineNum() {
        return offlineNum;
    }

    public void setOfflineNum(int offlineNum) {
        this.offlineNum = offlineNum;
    }

    public int getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    public int getNoDeviceNum() {
        return noDeviceNum;
    }

    public void setNoDeviceNum(int noDeviceNum) {
        this.noDeviceNum = noDeviceNum;
    }
}
