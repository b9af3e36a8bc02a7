package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of one page of the account's plant list. path is the base URL that plant picture
 * names are joined to.
 */
public class GetPlantListRetBean extends BaseRetBean {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
