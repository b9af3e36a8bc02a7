package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A one-line text that scrolls (marquee) whenever it is too long, whether or not it has focus.
 */
public class AlwaysMarqueeTextView extends SubTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever. Together with isFocused always returning true, the text
        // keeps scrolling even when the view has no focus.
        setMarqueeRepeatLimit(-1);
    }

    /** Reports focus so the marquee runs without the view being focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
