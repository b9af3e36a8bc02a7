/*
 * Integer view-type ids for message rows, plus the type count reported by MsgAdapter.
 */
package com.draradex.localmodelib.constant;

public class MsgViewType {
    public static final int MSG_SEND_COMMON = 0;
    public static final int MSG_RECV_COMMON = 1;

    /**
     * Must stay above every type id, since list view types have to be below the reported count.
     */
    public static final int MSG_VIEW_TYPE_NUM = 11;

}
