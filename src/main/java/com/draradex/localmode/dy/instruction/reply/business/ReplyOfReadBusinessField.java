package com.draradex.localmode.dy.instruction.reply.business;

import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.localmode.dy.instruction.base.BusinessField;

/**
 * The Modbus reply to a read, taken from the whole reply frame: slave (byte 25), function code,
 * byte count, the register values (from byte 28 to before the CRC) and the CRC.
 */
public final class ReplyOfReadBusinessField extends BusinessField {

    private String value;

    public ReplyOfReadBusinessField(String reply) {
        String[] bytes = HexConversionUtils.splitString(reply.toUpperCase());
        // Shorter than 32 bytes leaves value and field null.
        if (bytes == null || bytes.length < 32) {
            return;
        }
        // Bounds are inclusive. Counting from the end: end, checksum, then the CRC at length-4 and
        // length-3. One register gives 25 + 3 + 2 + 2 = 32 bytes, plus checksum and end.
        value = join(bytes, 28, bytes.length - 5);
        setField(join(bytes, 25, 27) + value + join(bytes, bytes.length - 4, bytes.length - 3));
    }

    private static String join(String[] bytes, int from, int to) {
        StringBuilder builder = new StringBuilder();
        for (int i = from; i <= to; i++) {
            builder.append(bytes[i]);
        }
        return builder.toString();
    }

    /** The register values, 4 hex digits each. */
    public String getValue() {
        return value;
    }
}
