package com.draradex.solarmanpro.http.api.retBean;

/**
 * Answer to a new work order: its id.
 */
public class CreateOrderRetBean extends BaseRetBean {

    /**
     * Kept as text, unlike the long plantId of CreateOrEditPlantRetBean. It is null until set.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
