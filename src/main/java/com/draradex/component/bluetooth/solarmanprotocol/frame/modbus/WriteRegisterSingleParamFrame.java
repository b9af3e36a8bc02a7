/*
 * Adds a minimum, a maximum and a class token for a single parameter to a write-multiple-registers
 * frame. Encoding is inherited unchanged, and no code here compares a value against the bounds.
 * Callers read min and max through the getters and can use equalType to check that a candidate
 * value has the expected type.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.modbus;

/*设置最大最小值, 针对单一参数*/
public class WriteRegisterSingleParamFrame<T> extends WriteMultiRegisterFrame {
    private T max;  // 参数最大值
    private T min;  // 参数最小值
    private Class<T> type; // 参数类型class type

    public WriteRegisterSingleParamFrame(byte modbusAddr, short offsetAddr, String desc, T min, T max, Class<T> type) {
        super(modbusAddr, offsetAddr, desc);
        this.max = max;
        this.min = min;
        this.type = type;
    }

    public WriteRegisterSingleParamFrame(byte modbusAddr, short offsetAddr, int scale, String desc, T min, T max, Class<T> type) {
        super(modbusAddr, offsetAddr, scale, desc);
        this.max = max;
        this.min = min;
        this.type = type;
    }

    public T getMax() {
        return max;
    }

    public void setMax(T max) {
        this.max = max;
    }

    public T getMin() {
        return min;
    }

    public void setMin(T min) {
        this.min = min;
    }

    /**
     * Uses Class.isInstance, so it returns false for null and true for subclasses of the type;
     * with a type of Integer.class, an autoboxed int passes.
     */
    public boolean equalType(Object obj) {
        return type.isInstance(obj);
    }
}
