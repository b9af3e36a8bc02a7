/*
 * Request record for uploading one meter's configuration: EMS id, direction code, position code
 * and transformer id.
 */
package com.draradex.solarmanpro.bean.ammeter;

public class AmmeterConfigUploadEntity {
    private String emsId;
    private int direction;
    private int position;
    private String transformer;

    public String getEmsId() {
        return emsId;
    }

    public void setEmsId(String emsId) {
        this.emsId = emsId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTransformer() {
        return transformer;
    }

    public void setTransformer(String transformer) {
        this.transformer = transformer;
    }

    public AmmeterConfigUploadEntity(String emsId, int direction, int position, String transformer) {
        this.emsId = emsId;
        this.direction = direction;
        this.position = position;
        this.transformer = transformer;
    }

    /**
     * Leaves both strings null and both ints at 0, so the fields can be filled later through the
     * setters.
     */
    public AmmeterConfigUploadEntity() {
    }
}
