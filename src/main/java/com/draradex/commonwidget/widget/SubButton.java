package com.draradex.commonwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's name for {@link com.draradex.solarmanpro.widget.SubButton}: a Button with the
 * asset font, an optional press effect and optional all-caps text.
 */
public class SubButton extends com.draradex.solarmanpro.widget.SubButton {

    public SubButton(Context context) {
        super(context);
    }

    /**
     * The constructor used when the view is inflated from a layout.
     */
    public SubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
