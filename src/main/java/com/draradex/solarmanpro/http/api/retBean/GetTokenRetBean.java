package com.draradex.solarmanpro.http.api.retBean;

/**
 * Answer to common/getToken: a new session token.
 */
public class GetTokenRetBean extends BaseRetBean {

    /**
     * Null when the answer had none; check result before using it.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
