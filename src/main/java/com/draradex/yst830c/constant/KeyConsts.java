/*
 * Declares three fixed string keys, each spelled as its lowercase name.
 */
package com.draradex.yst830c.constant;

public class KeyConsts {
    public static final String ITEM = "item";
    public static final String SN = "sn";

    public static final String DIRECTORY = "directory";
}
