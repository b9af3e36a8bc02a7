package com.draradex.solarmanpro.bean;

/**
 * One source a plant data type can take (plant settings, data sources): the source's id
 * (dataSourceConfigId), the data type it serves (1 generation, 2 grid, 3 consumption, 4
 * battery), its kind (PlantDataSourceType code), the device behind it if any, the title shown,
 * whether the server marks it chosen, and the id of that choice.
 */
public class PlantDataSourcesItemEntity {

    /**
     * id is the dataSourceConfigId; when this source is chosen it is the value an upload entry
     * carries as dataSourceConfigId.
     */
    private String id;
    private int plantDataType;
    private int optType;
    /**
     * The three device fields are empty when no device backs this source, so check them before
     * showing a device.
     */
    private String deviceId;
    private String deviceSn;
    private String deviceName;
    private String title;
    /**
     * There are no setters, so isDefault stays what the server said at load time; a new choice
     * must be tracked outside this object.
     */
    private boolean isDefault;
    /**
     * This id names the existing choice and is what the upload sends back as the one being
     * replaced.
     */
    private String plantDataSourceSelectId;

    public PlantDataSourcesItemEntity(String id, int plantDataType, int optType, String deviceId, String deviceSn,
                                      String deviceName, String title, boolean isDefault,
                                      String plantDataSourceSelectId) {
        this.id = id;
        this.plantDataType = plantDataType;
        this.optType = optType;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.deviceName = deviceName;
        this.title = title;
        this.isDefault = isDefault;
        this.plantDataSourceSelectId = plantDataSourceSelectId;
    }

    public String getId() {
        return id;
    }

    public int getPlantDataType() {
        return plantDataType;
    }

    public int getOptType() {
        return optType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getPlantDataSourceSelectId() {
        return plantDataSourceSelectId;
    }
}
