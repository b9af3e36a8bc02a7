/*
 * Button that uses a font file from the app's assets, optional all-caps text and an optional press
 * effect that dims its background. Both flags come from the SubButton styleable. The background
 * drawable is captured once in the constructor, and onTouchEvent changes its alpha.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.draradex.solarmanpro.R;

/**
 * desp : 可设置大写的Button，自定义字体
 */

public class SubButton extends Button {

    private boolean mIsTextAllCaps;
    private boolean mIsShowPressEffect;
    private Drawable mBackDrawable;

    public SubButton(Context context) {
        this(context,null);
    }

    public SubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SubButton, 0, 0);
        try {
            // Index 0 enables the press effect and is on by default; index 1 turns on all caps and
            // is off by default.
            mIsShowPressEffect = a.getBoolean(0, true);
            mIsTextAllCaps = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
        mBackDrawable = getBackground();
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf"));
        setAllCaps(mIsTextAllCaps);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsShowPressEffect) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down sets the background to 191 of 255 opacity and up restores it. Other actions
            // leave the alpha unchanged, and every event still goes to Button's own handling.
            mBackDrawable.setAlpha(191);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mBackDrawable.setAlpha(255);
        }
        invalidate();
        return super.onTouchEvent(event);
    }
}
