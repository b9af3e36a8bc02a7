package com.draradex.solarmanpro.event;

/**
 * Posted when a device (a data logger) has been deleted, with its serial and name, so lists
 * showing it can drop it.
 */
public class DeleteDeviceEvent {

    /**
     * The serial number identifies the device to drop.
     */
    private String sn;
    private String name;

    public DeleteDeviceEvent(String sn, String name) {
        this.sn = sn;
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }
}
