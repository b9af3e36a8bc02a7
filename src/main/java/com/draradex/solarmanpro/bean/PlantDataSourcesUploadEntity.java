package com.draradex.solarmanpro.bean;

/**
 * One data-source choice as plant/updatePlantDataSourcesInfo takes it in its JSON list
 * (dataOriginSn): the data type, the chosen source, its device, and the id of the choice being
 * replaced ("" for a new one).
 */
public class PlantDataSourcesUploadEntity {

    /**
     * Field names mirror the keys of the JSON entry, so keep them in step with what the endpoint
     * expects. A new choice uses an empty string here, not null.
     */
    private String plantDataSourceSelectId;
    private String dataSourceConfigId;
    private String deviceId;
    private String deviceSn;
    /**
     * Uses the same data-type codes as PlantDataSourcesItemEntity, 1 generation to 4 battery.
     */
    private int plantDataType;

    public PlantDataSourcesUploadEntity(String plantDataSourceSelectId, String dataSourceConfigId, String deviceId,
                                        String deviceSn, int plantDataType) {
        this.plantDataSourceSelectId = plantDataSourceSelectId;
        this.dataSourceConfigId = dataSourceConfigId;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.plantDataType = plantDataType;
    }

    public String getPlantDataSourceSelectId() {
        return plantDataSourceSelectId;
    }

    public String getDataSourceConfigId() {
        return dataSourceConfigId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getPlantDataType() {
        return plantDataType;
    }
}
