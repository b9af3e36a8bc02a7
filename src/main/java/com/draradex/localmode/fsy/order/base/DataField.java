package com.draradex.localmode.fsy.order.base;

/**
 * The data field of an order, holding its business field; the subclass writes the V5 head
 * before it.
 */
public abstract class DataField {

    /**
     * Subclasses write their head before this field in toString.
     */
    private BusinessField businessField;

    /**
     * Final, so all data fields share this storage.
     */
    public final BusinessField getBusinessField() {
        return businessField;
    }

    public final void setBusinessField(BusinessField businessField) {
        this.businessField = businessField;
    }
}
