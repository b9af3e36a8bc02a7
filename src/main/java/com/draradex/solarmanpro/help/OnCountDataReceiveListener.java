/*
 * Callback pair through which plant count data and the end of the request are reported.
 */
package com.draradex.solarmanpro.help;

import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;

public interface OnCountDataReceiveListener {
    public void onSuccess(GetPlantCountDataRetBean.DataBean data);

    public void onFinish();
}
