package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of the account's plant run summary. No present screen reads its content, so it
 * carries only the result.
 */
public class GetPlantRunInfoRetBean extends BaseRetBean {
}
