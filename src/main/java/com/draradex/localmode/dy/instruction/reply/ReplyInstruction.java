package com.draradex.localmode.dy.instruction.reply;

import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.localmode.dy.instruction.base.Instruction;

/**
 * The data logger's reply frame cut into its V5 fields (start, length, control code, serial,
 * serial number, checksum, end); the data field is set by the model.
 */
public class ReplyInstruction extends Instruction {

    public ReplyInstruction(String reply) {
        String[] bytes = HexConversionUtils.splitString(reply.toUpperCase());
        // 13 bytes is a frame with no data field: 1 + 2 + 2 + 2 + 4, plus checksum and end.
        // Anything shorter leaves every field null.
        if (bytes == null || bytes.length < 13) {
            return;
        }
        setStart(bytes[0]);
        setDataLength(bytes[1] + bytes[2]);
        setControlCode(bytes[3] + bytes[4]);
        setSerial(bytes[5] + bytes[6]);
        setDeviceSN(bytes[7] + bytes[8] + bytes[9] + bytes[10]);
        setChecksum(bytes[bytes.length - 2]);
        setEnd(bytes[bytes.length - 1]);
    }
}
