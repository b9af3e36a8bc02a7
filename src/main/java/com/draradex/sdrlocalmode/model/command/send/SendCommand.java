package com.draradex.sdrlocalmode.model.command.send;

import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;

/**
 * A read of registers start to end (both included) with function code 03 or 04, as the V5 request
 * frame of local.base (built by local.syw.c802's RequestCommand).
 */
public class SendCommand {

    private final String functionCode;
    private final RequestCommand command;

    public SendCommand(String loggerSN, String functionCode, int startAddress, int endAddress) {
        // Kept so TCPTask can match it against the function code of the reply.
        this.functionCode = functionCode;
        // Both addresses go in as 16-bit hex. The builder gets the end address, not a register
        // count.
        command = new RequestCommand.Builder(loggerSN, functionCode,
                HexConversionUtils.decToHex_U16(startAddress), HexConversionUtils.decToHex_U16(endAddress)).build();
    }

    public String getFunctionCode() {
        return functionCode;
    }

    /** The frame as upper-case hex. */
    @Override
    public String toString() {
        return command.toString();
    }
}
