/*
 * Row data for a sent command, adding a readable commandDesc and the atcommand string to the base
 * message fields.
 */
package com.draradex.localmodelib.bean;

import java.util.Date;

public class CommonSendMsgBean extends CommonMsgBean {
    private String commandDesc;
    private String atcommand;

    /**
     * Arguments come in the order index, commandDesc, atcommand, showDate. Only the view type,
     * index and date go to the base constructor.
     */
    public CommonSendMsgBean(int _viewType, long index, String commandDesc, String atcommand, Date showDate) {
        super(_viewType, index, showDate);
        this.atcommand = atcommand;
        this.commandDesc = commandDesc;
    }

    public String getAtcommand() {
        return atcommand;
    }

    public void setAtcommand(String atcommand) {
        this.atcommand = atcommand;
    }

    public String getCommandDesc() {
        return commandDesc;
    }

    public void setCommandDesc(String commandDesc) {
        this.commandDesc = commandDesc;
    }
}
