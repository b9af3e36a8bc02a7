package com.draradex.localmodelibrary.bean.item.value;

/**
 * One 16-bit register of an item: its address and its value as 4 hex digits, or null until read.
 */
public class Register {

    private final int address;
    /**
     * Null until read; each new read resets it to null before the orders go out.
     */
    private String value;

    public Register(int address) {
        this.address = address;
    }

    public int getAddress() {
        return address;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
