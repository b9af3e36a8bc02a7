package com.draradex.sdrlocalmode.model;

/**
 * The registers an item reads: start to end address, both included.
 */
public class Register {

    private final int startAddress;
    private final int endAddress;

    /**
     * The count is end - start + 1: 0x0070 to 0x0075 is six registers.
     */
    public Register(int startAddress, int endAddress) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }
}
