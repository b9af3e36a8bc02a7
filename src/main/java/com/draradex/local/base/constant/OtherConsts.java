/*
 * Shared string constants used as placeholders, time and date separators, empty and space text, a
 * device key and default hex bounds.
 */
package com.draradex.local.base.constant;

public class OtherConsts {

    public static final String PLACEHOLDER = "--";

    public static final String TIME = ":";

    public static final String DATE = "-";

    public static final String NONE = "";

    public static final String SPCAING = " ";

    public static final String KEY_DEVCE = "device";

    /**
     * Four hex digits, the range of one 16-bit value.
     */
    public static final String DEFAULT_HEX_MAX = "FFFF";

    public static final String DEFAULT_HEX_MIN = "0000";

}
