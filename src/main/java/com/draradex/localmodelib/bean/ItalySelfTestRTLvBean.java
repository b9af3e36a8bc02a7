/*
 * Plain holder of one self-test step's text fields: limit value and time, trip value and time, and
 * the step result. Every field is a String that starts as null. With only the default constructor,
 * callers fill it through the setters.
 */
package com.draradex.localmodelib.bean;

public class ItalySelfTestRTLvBean {
    private String stepResult;
    private String limitValue;
    private String limitTime;
    private String tripValue;
    private String tripTime;

    public String getStepResult() {
        return stepResult;
    }

    public void setStepResult(String stepResult) {
        this.stepResult = stepResult;
    }

    public String getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getTripValue() {
        return tripValue;
    }

    public void setTripValue(String tripValue) {
        this.tripValue = tripValue;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }
}
