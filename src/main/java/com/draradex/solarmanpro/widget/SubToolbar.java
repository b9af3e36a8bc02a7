package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title bar with back button, title and right action, as in the library class it extends.
 */
public class SubToolbar extends com.draradex.commonwidget.widget.SubToolbar {

    public SubToolbar(Context context) {
        super(context);
    }

    /**
     * The attribute constructor lets layouts inflate this; it adds nothing to the library class.
     */
    public SubToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
