package com.draradex.localmode.dy.instruction.base;

/**
 * The data field of an instruction: the V5 head the subclass writes before the business field.
 */
public abstract class DataField {

    /**
     * Null until set; subclasses write it after their head.
     */
    private BusinessField businessField;

    public final BusinessField getBusinessField() {
        return businessField;
    }

    public final void setBusinessField(BusinessField businessField) {
        this.businessField = businessField;
    }
}
