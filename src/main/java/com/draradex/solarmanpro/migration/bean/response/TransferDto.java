package com.draradex.solarmanpro.migration.bean.response;

import android.text.TextUtils;

import com.draradex.solarmanpro.migration.util.DateUtil;

import java.text.ParseException;

/**
 * The account's migration record from "transfer/detail": its id, state (0 not eligible, 1 may
 * apply, 2 applied, 3 migrating, 4 done, 5 failed) and the chosen time window in UTC.
 */
public class TransferDto {

    private long id;

    private int state;

    private String startTime;

    private String endTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The window as shown in the dialogs, e.g. "2020-01-01 08:00~10:00（UTC+8）"; null when a bound
     * is empty or cannot be parsed.
     */
    public String getRange() {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            try {
                String start = DateUtil.utcToLocal(startTime);
                String end = DateUtil.utcToLocal(endTime);
                // Start keeps "yyyy-MM-dd HH:mm" (chars 0–16) and end only "HH:mm" (11–16). A
                // window that crosses midnight therefore shows only the start date. Both bounds
                // must parse to the full 19-character pattern.
                return start.substring(0, 16) + "~" + end.substring(11, 16) + "（UTC+8）";
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }
}
