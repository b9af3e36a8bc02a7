package com.draradex.component.bluetooth.solarmanprotocol.frame.v5;

import java.util.Arrays;

/**
 * A V5 reply frame from the logger: A5, L (LE), control code, serial, logger SN, then the data
 * field (frame type, status, three 4-byte times, payload), checksum and 15. The payload is the
 * Modbus reply (with its CRC) of a Modbus frame, or the answer text of an AT frame.
 */
public class V5Reply {
    /** Status byte of a reply whose exchange with the device went through. */
    public static final int STATUS_OK = 0x01;
    /**
     * The header takes 11 bytes (A5, L, control code, serial, logger SN). It is followed by frame
     * type at 11, status at 12 and the times at 13..24. The payload runs up to the checksum and
     * the 15, so it ends at length - 2.
     */
    private static final int PAYLOAD_OFFSET = 25;

    private final int status;
    private final byte[] payload;

    private V5Reply(byte[] frame) {
        status = frame[12] & 0xFF;
        payload = Arrays.copyOfRange(frame, PAYLOAD_OFFSET, frame.length - 2);
    }

    /** True when {@code bytes} hold exactly one whole frame: A5, L+13 bytes in all, 15 at the end. */
    public static boolean isWholeFrame(byte[] bytes) {
        // 27 bytes is the least a frame can be: header, data prefix, checksum and end byte with an
        // empty payload.
        if (bytes.length < PAYLOAD_OFFSET + 2 || (bytes[0] & 0xFF) != 0xA5) {
            return false;
        }
        // L is little-endian. For example, 10 00 gives 16, and a whole frame is then 29 bytes: L
        // plus 13 bytes of A5, L, control code, serial, SN, checksum and 15.
        int length = (bytes[1] & 0xFF) | (bytes[2] & 0xFF) << 8;
        return bytes.length == length + 13 && bytes[bytes.length - 1] == 0x15;
    }

    /** Reads a frame that {@link #isWholeFrame} accepted. */
    public static V5Reply parse(byte[] frame) {
        // Nothing is checked here. An array shorter than 27 bytes makes copyOfRange throw.
        return new V5Reply(frame);
    }

    public int getStatus() {
        return status;
    }

    public byte[] getPayload() {
        return payload;
    }
}
