package com.draradex.commonwidget.bean;

import com.draradex.commonwidget.widget.RealTimeFlowView.FlowStatus;

/**
 * One item of {@link com.draradex.commonwidget.widget.RealTimeFlowView}: its icon, the color of its
 * flow line, its label and value text, and which way energy flows.
 */
public class FlowItemEntity {

    /** Drawable resource of the icon; null leaves the view's default icon. */
    private Integer imgRes;
    /** Color resource of the flow line; null leaves the view's default color. */
    private Integer pathColorRes;
    /**
     * The label text and value text of the item.
     */
    private String label;
    private String valueStr;
    /**
     * Which way energy flows, as a RealTimeFlowView.FlowStatus.
     */
    private FlowStatus flowStatus;

    /**
     * Leaves every field null, so the icon and line color stay the view's defaults.
     */
    public FlowItemEntity() {
    }

    /**
     * The resource ids are Integer rather than int, so null can mean "use the view's default".
     */
    public FlowItemEntity(Integer imgRes, Integer pathColorRes, String label, String valueStr,
                          FlowStatus flowStatus) {
        this.imgRes = imgRes;
        this.pathColorRes = pathColorRes;
        this.label = label;
        this.valueStr = valueStr;
        this.flowStatus = flowStatus;
    }

    public Integer getImgRes() {
        return imgRes;
    }

    public void setImgRes(Integer imgRes) {
        this.imgRes = imgRes;
    }

    public Integer getPathColorRes() {
        return pathColorRes;
    }

    public void setPathColorRes(Integer pathColorRes) {
        this.pathColorRes = pathColorRes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public FlowStatus getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(FlowStatus flowStatus) {
        this.flowStatus = flowStatus;
    }
}
