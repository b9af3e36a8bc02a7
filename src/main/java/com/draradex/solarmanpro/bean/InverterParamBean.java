package com.draradex.solarmanpro.bean;

/**
 * The display name (in the app's language) and unit of one device parameter key.
 */
public class InverterParamBean {

    private String name;
    private String unit;

    /**
     * Both are stored as given; nothing here checks for null or empty.
     */
    public InverterParamBean(String name, String unit) {
        this.name = name;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }
}
