package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Response of one page of the account's plant list. path is the base URL that plant picture
 * names are joined to.
 */
public class GetPlantListRetBean extends BaseRetBean {

    /**
     * Shared by every plant in list: each picture name is joined to this one base, since no plant
     * carries its own.
     */
    private String path;
    /** The page's plants. */
    private List<GetPlantInfoRetBean.PlantEntity> list;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<GetPlantInfoRetBean.PlantEntity> getList() {
        return list;
    }

    public void setList(List<GetPlantInfoRetBean.PlantEntity> list) {
        this.list = list;
    }
}
