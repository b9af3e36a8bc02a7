package com.draradex.solarmanpro.util;

/**
 * The app's name for {@link com.draradex.commonutil.viewutil.ToastUtil}; its callers use the
 * inherited showShort and showViewToastShort.
 */
public class ToastUtil extends com.draradex.commonutil.viewutil.ToastUtil {

    /**
     * The constructor is private, so the class is used only through its inherited members.
     */
    private ToastUtil() {
    }
}
