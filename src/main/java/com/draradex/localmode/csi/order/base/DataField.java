/*
 * Holds one BusinessField and renders its field text in uppercase. A business field must be set
 * before toString is called.
 */
package com.draradex.localmode.csi.order.base;

public class DataField
{
    private BusinessField businessField;

    public final BusinessField getBusinessField()
    {
        return businessField;
    }

    public final void setBusinessField(BusinessField businessField)
    {
        this.businessField = businessField;
    }

    @Override
    public String toString()
    {
        return businessField.getField().toUpperCase();
    }
}
