package com.draradex.basecomponent.adapter;

/**
 * A list row's data that also names which item view type shows it, for {@link AbsMultiTypeLvAdapter}.
 */
public class AdapterMultiTypeDataBean {

    private int viewType;

    /**
     * Without an argument the view type is 0, which is the first type.
     */
    public AdapterMultiTypeDataBean() {
    }

    public AdapterMultiTypeDataBean(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
