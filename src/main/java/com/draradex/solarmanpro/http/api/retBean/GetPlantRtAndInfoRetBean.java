package com.draradex.solarmanpro.http.api.retBean;

/**
 * A plant's real-time data and its detail fetched together. Either part is null when its request
 * failed, and the result is then "-1".
 */
public class GetPlantRtAndInfoRetBean extends BaseRetBean {

    /**
     * Both parts are set only by the constructor and have no setters, so check each for null
     * rather than relying on result alone.
     */
    private GetPlantRTDataRetBean plantRtBean;
    private GetPlantInfoRetBean plantInfoBean;

    public GetPlantRtAndInfoRetBean(GetPlantRTDataRetBean plantRtBean, GetPlantInfoRetBean plantInfoBean) {
        this.plantRtBean = plantRtBean;
        this.plantInfoBean = plantInfoBean;
    }

    public GetPlantRTDataRetBean getPlantRtBean() {
        return plantRtBean;
    }

    public GetPlantInfoRetBean getPlantInfoBean() {
        return plantInfoBean;
    }
}
