package com.draradex.solarmanpro.bean.localctrl.frame.modbus;

/**
 * A Modbus request given as ready-made bytes (slave, function code, data; the CRC is added when it
 * is sent), with the description shown for it on the command board.
 */
public class SelfDefFrame extends com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.SelfDefFrame {

    /**
     * encodedframe must leave out the CRC, because it is appended when the frame is sent.
     */
    public SelfDefFrame(String desc, byte[] encodedframe) {
        super(desc, encodedframe);
    }
}
