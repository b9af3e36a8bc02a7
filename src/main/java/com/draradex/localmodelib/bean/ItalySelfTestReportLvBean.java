/*
 * Report entry for one self-test step. It holds the same text fields as the real-time row plus a
 * title, and toString renders them as a tab-indented block.
 */
package com.draradex.localmodelib.bean;

public class ItalySelfTestReportLvBean {
    private String title;
    private String limitValue;
    private String limitTime;
    private String tripValue;
    private String tripTime;
    private String stepResult;

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }

    public String getTripValue() {
        return tripValue;
    }

    public void setTripValue(String tripValue) {
        this.tripValue = tripValue;
    }

    public String getStepResult() {
        return stepResult;
    }

    public void setStepResult(String stepResult) {
        this.stepResult = stepResult;
    }

    /**
     * Builds four tab-indented lines: the title; limit value and limit time joined by four dashes;
     * trip value and trip time the same way; then the step result, with no newline after it. For
     * example, title "T", limit "1"/"2", trip "3"/"4" and result "ok" give the lines T, Limit
     * Value：1----2, Trip Value：3----4, and Step Result：ok. Any field left unset prints as the text
     * null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\t")
                .append(getTitle())
                .append("\n");
        builder.append("\tLimit Value：")
                .append(getLimitValue())
                .append("----")
                .append(getLimitTime())
                .append("\n")
                .append("\tTrip Value：")
                .append(getTripValue())
                .append("----")
                .append(getTripTime())
                .append("\n")
                .append("\tStep Result：")
                .append(getStepResult());
        return builder.toString();
    }
}
