package com.draradex.solarmanpro.event;

/**
 * EventBus event posted after a device was renamed. id is the device id, name the new name, type
 * the device type as the server numbers it (1 inverter, 5 meter) and collectorSn the serial
 * number of the logger the device reports through.
 */
public class EditDeviceEvent {

    private String id;
    private String name;
    /**
     * 1 inverter, 5 meter; other values are passed on as given.
     */
    private int type;
    /**
     * The logger's serial number, so a list can find the device under its logger.
     */
    private String collectorSn;

    public EditDeviceEvent(String id, String name, int type, String collectorSn) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.collectorSn = collectorSn;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCollectorSn() {
        return collectorSn;
    }
}
