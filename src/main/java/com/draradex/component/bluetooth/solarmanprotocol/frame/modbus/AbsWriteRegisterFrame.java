/*
 * Base for write requests that adds a scale value next to the Modbus header; encoding is unchanged
 * and nothing here reads the scale.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.modbus;

public abstract class AbsWriteRegisterFrame extends AbsModbusFrame {
    /**
     * Stays -1 when the constructor without a scale argument is used.
     */
    private int scale = -1; //参数精度
    public AbsWriteRegisterFrame(byte modbusAddr, byte funCode, short offsetAddr, int scale, String desc) {
        super(modbusAddr, funCode, offsetAddr, desc);
        this.scale = scale;
    }

    public AbsWriteRegisterFrame(byte modbusAddr, byte funCode, short offsetAddr, String desc) {
        super(modbusAddr, funCode, offsetAddr, desc);
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Returns the parent's 4-byte header length unchanged.
     */
    @Override
    protected int framelength() {
        return super.framelength();
    }
}
