package com.draradex.solarmanpro.http.api.retBean;

/**
 * The plant list page and the run summary fetched together. Either part is null when its
 * request failed; path is copied from the list when both succeeded.
 */
public class PlantListAndPlantInfoRetBean extends BaseRetBean {

    private GetPlantRunInfoRetBean plantRunInfoRetBean;
    private GetPlantListRetBean plantListRetBean;
    /**
     * The constructor leaves this null, and only setPath fills it, so read it only after both
     * parts succeeded.
     */
    private String path;

    public PlantListAndPlantInfoRetBean(GetPlantRunInfoRetBean plantRunInfoRetBean,
                                        GetPlantListRetBean plantListRetBean) {
        this.plantRunInfoRetBean = plantRunInfoRetBean;
        this.plantListRetBean = plantListRetBean;
    }

    public GetPlantRunInfoRetBean getPlantRunInfoRetBean() {
        return plantRunInfoRetBean;
    }

    public GetPlantListRetBean getPlantListRetBean() {
        return plantListRetBean;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
