/*
 * Ties the view's opacity to its pressed state: each time the drawable state changes, the alpha is
 * set again from whether the view is pressed now.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton that dims itself to about 75% opacity while pressed, like SubButton's press effect.
 */
public class SubImageButton extends ImageButton {

    /**
     * Alpha 191 out of 255 as a fraction, about 0.749.
     */
    private static final float PRESSED_ALPHA = 191 / 255f;

    public SubImageButton(Context context) {
        this(context, null);
    }

    public SubImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public SubImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Releasing the press sets alpha back to 1, fully opaque.
        setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
    }
}
