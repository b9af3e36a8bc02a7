package com.draradex.solarmanpro.http.api.requestBean;

/**
 * Request to bind an owner to a plant (plant/doPlantBindUser), sent as form fields of the same
 * names; fields left null are not sent. bindType "1" makes the current user the owner, "4" records
 * an owner by nickName only; uid is filled in by PlantServiceImpl.
 */
public class PlantBindUserReqBean {

    private String uid;
    private String plantId;
    private String bindType;
    private String nickName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
