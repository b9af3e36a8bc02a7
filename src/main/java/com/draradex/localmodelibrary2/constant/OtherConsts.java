/*
 * Shared string constants: an empty default, a display placeholder, date-time separators, and
 * four-digit hex bounds for one register.
 */
package com.draradex.localmodelibrary2.constant;

public final class OtherConsts {
    // 默认值
    public static final String NONE = "";
    // 占位符
    public static final String PLACEHOLDER = "--";
    // 日期间隔符
    public static final String DATE = "-";
    // 时间间隔符
    public static final String TIME = ":";
    // 间隔符
    public static final String SPCAING=" ";
    // 16进制最小值
    public static final String DEFAULT_HEX_MIN="0000";
    // 16进制最大值
    public static final String DEFAULT_HEX_MAX="FFFF";
}
