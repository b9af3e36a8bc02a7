package com.draradex.dylocalmode.net.netty.codec.frame;

/**
 * The V5 frame carrying a Modbus read (FC03/FC04) for the dy real-time tabs: the same binary frame
 * the 8306 local mode sends (create03Frame(sn, start, count)), used as it is.
 */
public class FrameModbusRead extends com.draradex.localmodelib.net.netty.codec.frame.FrameModbusRead {
}
