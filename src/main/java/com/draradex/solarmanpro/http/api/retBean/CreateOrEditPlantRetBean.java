package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of creating or editing a plant. No present screen reads its content, so it carries
 * only the result.
 */
public class CreateOrEditPlantRetBean extends BaseRetBean {
}
