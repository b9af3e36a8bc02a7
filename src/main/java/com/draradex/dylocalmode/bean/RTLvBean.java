package com.draradex.dylocalmode.bean;

/**
 * One row of a real-time tab: a title and its formatted value.
 */
public class RTLvBean {

    /**
     * Both start null until set; value holds already formatted text, not a number.
     */
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
