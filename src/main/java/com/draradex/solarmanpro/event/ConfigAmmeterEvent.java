package com.draradex.solarmanpro.event;

/**
 * EventBus event posted after a meter's CT configuration was saved: the meter's device id, its
 * name ("" when unchanged) and its serial number.
 */
public class ConfigAmmeterEvent {

    private String id;
    /**
     * "" rather than null when unchanged, so test for empty before renaming.
     */
    private String name;
    private String sn;

    public ConfigAmmeterEvent(String id, String name, String sn) {
        this.id = id;
        this.name = name;
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }
}
