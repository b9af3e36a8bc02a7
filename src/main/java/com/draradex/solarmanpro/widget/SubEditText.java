package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * EditText with the app's asset font, as in the library class it extends.
 */
public class SubEditText extends com.draradex.commonwidget.widget.SubEditText {

    public SubEditText(Context context) {
        super(context);
    }

    /**
     * The attribute constructor lets layouts inflate this; it adds nothing to the library class.
     */
    public SubEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
