package com.draradex.solarmanpro.http.api.requestBean;

/**
 * Request to create or edit a plant (plant/createOrModifyPlant), sent as form fields named after
 * its fields. The screen that fills it is not in the present code, so it has no fields yet.
 */
public class CreateOrModifyPlantReqBean {
}
