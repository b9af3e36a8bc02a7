/*
 * Clickable span that paints its text in a fixed colour, with or without an underline, and
 * forwards clicks to a View.OnClickListener when one is given.
 */
package com.draradex.solarmanpro.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * desp :装配于spannablestring上的点击效果
 */
public class MyTextClickSpan extends ClickableSpan{

    private int textColor;
    private boolean isUnderLine = false;
    private View.OnClickListener mListener;

    public MyTextClickSpan(int textColor, boolean isUnderLine, View.OnClickListener listener) {
        this.textColor = textColor;
        this.isUnderLine = isUnderLine;
        this.mListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first; the two lines after it
        // override both.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(isUnderLine);
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }
}
