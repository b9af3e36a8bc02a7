package com.draradex.localmodelibrary2.util;

/**
 * Empty checks and hex cutting; the same helpers as localmodelibrary's TextUtil.
 */
public class TextUtil extends com.draradex.localmodelibrary.util.TextUtil {

    /**
     * Protected, so subclasses stay possible but no instances are made outside this package.
     */
    protected TextUtil() {
    }
}
