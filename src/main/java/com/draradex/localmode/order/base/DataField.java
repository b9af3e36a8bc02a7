/*
 * Holds the business part of an order's data section; the accessors are final so subclasses keep
 * this storage.
 */
package com.draradex.localmode.order.base;

public class DataField {

    private BusinessField businessField;

    public final BusinessField getBusinessField() {
        return businessField;
    }

    public final void setBusinessField(BusinessField businessField) {
        this.businessField = businessField;
    }

}
