/*
 * Meter phase-system codes, with 0 standing for none.
 */
package com.draradex.solarmanpro.constant;

public class AmmeterSystemType {
    public static final int NONE = 0;
    public static final int SINGLE_PHASE = 1;
    public static final int THREE_PHASE = 2;
}
