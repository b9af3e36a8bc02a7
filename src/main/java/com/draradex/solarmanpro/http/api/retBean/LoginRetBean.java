/*
 * Carries the login answer's fields as plain properties filled by JSON mapping. The success flag
 * they depend on lives in the inherited base bean, so these values should only be read after that
 * flag has been checked.
 */
package com.draradex.solarmanpro.http.api.retBean;

/**
 * Answer to user/login: the signed-in user's ids, name, session token and push serial, which
 * UserServiceImpl.login stores when result is "1".
 */
public class LoginRetBean extends BaseRetBean {

    /**
     * Primitive longs read as 0 when the answer omits them, never null, so a missing id cannot be
     * told apart from an id of zero.
     */
    private long uid;
    private long companyId;
    private String name;
    private String token;
    private String pushSn;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPushSn() {
        return pushSn;
    }

    public void setPushSn(String pushSn) {
        this.pushSn = pushSn;
    }
}
