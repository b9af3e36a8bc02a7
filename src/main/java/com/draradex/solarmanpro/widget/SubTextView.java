package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView with the asset font and the Latin-only text size, as in the library class it extends.
 */
public class SubTextView extends com.draradex.commonwidget.widget.SubTextView {

    public SubTextView(Context context) {
        super(context);
    }

    /**
     * The attribute constructor lets layouts inflate this view; nothing is added to the library
     * class.
     */
    public SubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
