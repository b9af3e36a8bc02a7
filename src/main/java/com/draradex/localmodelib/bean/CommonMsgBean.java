/*
 * Base data for one message row. It passes the row's view type to the adapter's data class and
 * adds a sequence index, the date to display and a command status.
 */
package com.draradex.localmodelib.bean;

import com.draradex.basecomponent.adapter.AdapterMultiTypeDataBean;
import com.draradex.localmodelib.constant.CommandStatus;

import java.util.Date;

public class CommonMsgBean extends AdapterMultiTypeDataBean {
    private long index;
    private Date showDate;
    private CommandStatus commandStatus;

    public CommonMsgBean(int _viewType, long index, Date showDate) {
        super(_viewType);
        this.index = index;
        this.showDate = showDate;
    }

    public Date getShowDate() {
        return showDate;
    }

    /**
     * Returns null until setCommandStatus is called, because the constructor leaves the status
     * unset.
     */
    public CommandStatus getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(CommandStatus commandStatus) {
        this.commandStatus = commandStatus;
    }
}
