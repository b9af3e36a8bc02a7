package com.draradex.solarmanpro.bean.chart;

/**
 * One parameter a device history chart offers, from the detail's selector lists: its key (the
 * item asked of the server), its name, its unit (as UnitUtil's key and as text) and its present
 * value.
 */
public class DeviceChartSelectorEntity {

    private String key;
    private String name;
    /**
     * unitKey and unit name the same unit: the key is for UnitUtil conversion, the text is for
     * display.
     */
    private int unitKey;
    private String unit;
    /**
     * The reading at the time the list was built; nothing here refreshes it.
     */
    private String value;

    public DeviceChartSelectorEntity(String key, String name, int unitKey, String unit, String value) {
        this.key = key;
        this.name = name;
        this.unitKey = unitKey;
        this.unit = unit;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getUnitKey() {
        return unitKey;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }
}
