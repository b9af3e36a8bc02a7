package com.draradex.solarmanpro.base;

/**
 * Row data of the main app's multi-type lists; see
 * {@link com.draradex.basecomponent.adapter.AdapterMultiTypeDataBean}.
 */
public class AdapterMultiTypeDataBean extends com.draradex.basecomponent.adapter.AdapterMultiTypeDataBean {

    /**
     * Leaves the view type as the base class sets it.
     */
    public AdapterMultiTypeDataBean() {
    }

    public AdapterMultiTypeDataBean(int viewType) {
        super(viewType);
    }
}
