package com.draradex.solarmanpro.http.api.retBean;

/**
 * Answer to company/doAdd_CN, doAdd_EN and doEdit. The callers only look at result.
 */
public class AddEditCompanyRetBean extends BaseRetBean {
}
