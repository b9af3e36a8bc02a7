package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.math.BigDecimal;

/**
 * The battery icon of the energy-flow and battery cards: over its image it fills the body from
 * the bottom in proportion to the state of charge (a fraction from 0 to 1; none drawn until set).
 */
public class BatteryQuantityImageView extends ImageView {

    /** Inner margin of the battery body, as a share of the view's width and height. */
    private static final float INSET = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means not set yet. onDraw draws no fill until setElectricQuantity is called.
     */
    private float quantity = -1;

    public BatteryQuantityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x4c, 0xc1, 0x5a));
    }

    /** The state of charge as a fraction; values outside 0..1 are clamped. */
    public void setElectricQuantity(BigDecimal fraction) {
        // A null fraction throws here.
        quantity = Math.max(0f, Math.min(1f, fraction.floatValue()));
        invalidate();
    }

    public float getElectricQuantity() {
        return quantity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (quantity < 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float left = w * INSET;
        float right = w - left;
        // The bottom margin is half the other margins. Example: h = 100 gives top 20 and bottom
        // 90, so a charge of 0.5 fills from 90 up to 55.
        float bottom = h - h * INSET / 2;
        float top = h * INSET;
        canvas.drawRect(left, bottom - (bottom - top) * quantity, right, bottom, paint);
    }
}
