/*
 * Mutable record for one meter device: its id, serial number, name, plant id, collector serial and
 * whether it has already been configured.
 */
package com.draradex.solarmanpro.bean.ammeter;

public class AmmeterEntity {

    private String deviceId;
    private String deviceSn;
    private String deviceName;
    private String plantId;
    private String collectorSn;
    /**
     * The accessors are isConfigured and setConfigured, so under JavaBeans naming the property is
     * "configured".
     */
    private boolean isConfigured;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getCollectorSn() {
        return collectorSn;
    }

    public void setCollectorSn(String collectorSn) {
        this.collectorSn = collectorSn;
    }

    public boolean isConfigured() {
        return isConfigured;
    }

    public void setConfigured(boolean configured) {
        isConfigured = configured;
    }

    /**
     * The only constructor, so all six values, including the configured flag, must be known when
     * the entity is created.
     */
    public AmmeterEntity(String deviceId, String deviceSn, String deviceName, String plantId, String collectorSn, boolean isConfigured) {
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.deviceName = deviceName;
        this.plantId = plantId;
        this.collectorSn = collectorSn;
        this.isConfigured = isConfigured;
    }
}
