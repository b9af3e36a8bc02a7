package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.bean.order.OrderEntity;

import java.util.List;

/**
 * One page of work orders and how many there are in all.
 */
public class GetOrderListRetBean extends BaseRetBean {

    /**
     * Count over all pages, so it can exceed the size of list; while fewer rows are loaded, more
     * pages remain.
     */
    private int total;
    private List<OrderEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderEntity> getList() {
        return list;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }
}
