package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of the subsidy lookup for a city (or zip code). No present screen reads its content,
 * so it carries only the result.
 */
public class GetSubsidyRetBean extends BaseRetBean {
}
