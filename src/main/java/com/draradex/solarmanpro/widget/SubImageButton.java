package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageButton that dims while pressed, as in the library class it extends.
 */
public class SubImageButton extends com.draradex.commonwidget.widget.SubImageButton {

    public SubImageButton(Context context) {
        super(context);
    }

    /**
     * The attribute constructor lets layouts inflate this; it adds nothing to the library class.
     */
    public SubImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
