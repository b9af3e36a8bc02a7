package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of creating or editing a plant: the plant's id.
 */
public class CreateOrEditPlantRetBean extends BaseRetBean {

    /**
     * Held as a long, unlike the text ids of other beans. It stays 0 until set.
     */
    private long plantId;

    public long getPlantId() {
        return plantId;
    }

    public void setPlantId(long plantId) {
        this.plantId = plantId;
    }
}
