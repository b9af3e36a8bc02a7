package com.draradex.component.bluetooth.solarmanprotocol.frame.v5;

import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * V5 data field carrying an AT command: the frame type byte, 14 zero bytes (sensor type and the
 * three times), then the command text as it is, with no CRC.
 */
public class V5AtFrame extends AbsV5Frame {
    private static final int PREFIX_LENGTH = /*frame type*/1 + /*sensor type*/2 + /*times*/12;
    private final int frameType;
    private final byte[] atCommand;

    public V5AtFrame(int frameType, byte[] atCommand) {
        this.frameType = frameType;
        this.atCommand = atCommand;
    }

    @Override
    protected byte[] onCreateDataField() throws FrameEncodeException {
        // The buffer is sized exactly, because array() hands back the whole backing array and any
        // spare capacity would be sent as trailing bytes.
        ChannelBuffer channelBuffer = ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN, PREFIX_LENGTH + atCommand.length);
        channelBuffer.writeByte(frameType);
        // One less than the prefix because the frame type byte is already written. The 14 zeros
        // stand for the sensor type and the three times.
        channelBuffer.writeZero(PREFIX_LENGTH - 1);
        channelBuffer.writeBytes(atCommand);
        return channelBuffer.array();
    }
}
