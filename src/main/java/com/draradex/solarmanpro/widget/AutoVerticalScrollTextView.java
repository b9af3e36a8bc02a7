package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

/**
 * The status bar under the plant header: each new text slides in from below, so tips that rotate
 * on a timer scroll vertically one after the other.
 */
public class AutoVerticalScrollTextView extends SubTextView {

    private static final long DURATION = 300;

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only replacing non-empty text with different text animates. The first text set, and the
        // same text set again, appear without sliding.
        boolean changed = getText() != null && getText().length() > 0 && !getText().toString().equals(String.valueOf(text));
        super.setText(text, type);
        // Before layout the height is 0, so there is no distance to slide in from.
        if (changed && getHeight() > 0) {
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(DURATION);
            startAnimation(in);
        }
    }
}
