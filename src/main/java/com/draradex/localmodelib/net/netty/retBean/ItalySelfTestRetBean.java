/*
 * Mutable result holder for a self-test: a state string, a content string, a list of
 * ItalySelfTestRTLvBean rows and an integer result code, each with a plain getter and setter.
 */
package com.draradex.localmodelib.net.netty.retBean;

import com.draradex.localmodelib.bean.ItalySelfTestRTLvBean;

import java.util.List;

public class ItalySelfTestRetBean {
    private String selfTestState;
    private String content;
    private List<ItalySelfTestRTLvBean> italySelfTestRTLvBeans;
    /**
     * Defaults to 0 until set; the strings and list default to null.
     */
    private int resultCode;

    public String getSelfTestState() {
        return selfTestState;
    }

    public void setSelfTestState(String selfTestState) {
        this.selfTestState = selfTestState;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ItalySelfTestRTLvBean> getItalySelfTestRTLvBeans() {
        // Returns the stored list itself, so callers share it with this bean.
        return italySelfTestRTLvBeans;
    }

    public void setItalySelfTestRTLvBeans(List<ItalySelfTestRTLvBean> italySelfTestRTLvBeans) {
        this.italySelfTestRTLvBeans = italySelfTestRTLvBeans;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
