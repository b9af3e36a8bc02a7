/*
 * Stand-in for the iOS-style switch library (com.sevenheaven.iosswitch): a plain on/off switch
 * view, drawn as a rounded track with a round knob, that toggles on click. No registry serves the
 * library.
 */
package com.sevenheaven.iosswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A click flips it and tells the listener; setOn sets it from code, telling the
 * listener only when asked to.
 */
public class ShSwitchView extends View {

    /** Hears the new state after the switch changed. */
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_KNOB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOn;
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.onSwitchStateChangeListener = listener;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Sets the state. animated is accepted for the library's signature; the stand-in always
     * redraws at once. With notify the listener hears a change (not a repeat of the same state).
     */
    public void setOn(boolean on, boolean animated, boolean notify) {
        boolean changed = isOn != on;
        isOn = on;
        invalidate();
        if (notify && changed && onSwitchStateChangeListener != null) {
            onSwitchStateChangeListener.onSwitchStateChange(isOn);
        }
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            setOn(!isOn, true, true);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        float knobRadius = radius - 2;
        float cx = isOn ? w - radius : radius;
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
