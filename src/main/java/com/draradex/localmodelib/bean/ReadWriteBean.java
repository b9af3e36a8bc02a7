package com.draradex.localmodelib.bean;

/**
 * One row of a command screen: its title (read or write) and the value read or chosen.
 */
public class ReadWriteBean {
    private String title;
    private String value;

    /**
     * Neither field is checked, so either may be null and its getter then returns null.
     */
    public ReadWriteBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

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
