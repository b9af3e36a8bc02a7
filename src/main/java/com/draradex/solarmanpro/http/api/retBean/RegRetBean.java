package com.draradex.solarmanpro.http.api.retBean;

/**
 * Answer to user/reg: the id of the new account (JSON "bUserId"), which RegisterActivity keeps
 * under the pref "buid" for the company step.
 */
public class RegRetBean extends BaseRetBean {

    /**
     * Stays 0 if the answer carried no id, as in a failed registration.
     */
    private long bUserId;

    public long getBUserId() {
        return bUserId;
    }

    public void setBUserId(long bUserId) {
        this.bUserId = bUserId;
    }
}
