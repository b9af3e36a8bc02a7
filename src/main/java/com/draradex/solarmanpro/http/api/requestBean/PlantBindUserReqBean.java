package com.draradex.solarmanpro.http.api.requestBean;

/**
 * Request to bind an owner to a plant (plant/doPlantBindUser), sent as form fields of the same
 * names; fields left null are not sent. bindType "1" makes the current user the owner, "2" binds
 * the existing account whose CID (user id) is cid, "3" creates the owner's account (nickName,
 * account = e-mail or phone, password) and binds it, "4" records an owner by nickName only; uid is
 * filled in by PlantServiceImpl.
 */
public class PlantBindUserReqBean {

    /**
     * Leave uid unset when building a request; PlantServiceImpl fills it in before sending.
     */
    private String uid;
    private String plantId;
    private String bindType;
    private String nickName;
    /**
     * Read only for bind type "2". Keep it null for the other types so no cid field goes out.
     */
    private String cid;
    /**
     * account and password go with bind type "3" only. For every other type they stay null and are
     * left out of the form.
     */
    private String account;
    private String password;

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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
