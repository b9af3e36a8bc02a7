/*
 * Draws a round gauge whose water level follows progressValue and whose surface is a moving sine
 * wave. A Runnable posted on attach advances phase, invalidates the view and reposts itself every
 * FRAME_MILLIS until detach removes it. onDraw rebuilds the circle and wave paths on every frame
 * from the current size, level and phase. It clips the wave to the circle, then draws the border
 * and the centred title over it.
 */
package com.draradex.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water to a level of 0..100, with a title in its centre. The water's
 * surface is a sine wave that moves while the view is shown.
 */
public class WaveLoadingView extends View {

    private static final long FRAME_MILLIS = 40;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final Path circle = new Path();

    private int progressValue = 50;
    private String centerTitle = "";
    /** The wave's horizontal shift, 0..1 of its length; advanced on every frame. */
    private float phase;

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps phase back into 0..1. At 0.02 a frame the wave moves one full
            // length every 50 frames, which is 2 seconds at 40 ms a frame.
            phase = (phase + 0.02f) % 1f;
            invalidate();
            // Reposting keeps the loop going until removeCallbacks runs in onDetachedFromWindow.
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        wavePaint.setColor(Color.argb(160, 255, 255, 255));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the water level: 0 empty, 100 full; values outside are clamped. */
    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle == null ? "" : centerTitle;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the self-reposting loop would keep invalidating the view after it leaves
        // the window.
        removeCallbacks(animation);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Before layout the width or height is 0, and nothing is drawn.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 200x300 view gives a radius of 98 centred at (100, 150).
        float radius = size / 2f - 2;
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);

        // The surface sits at the level's height in the circle; its waves are 1/20 of the diameter high.
        float waterTop = cy + radius - 2 * radius * progressValue / 100f;
        // The surface is flat when the gauge is empty or full, and otherwise has waves of
        // radius/10. With radius 98 and progress 50, waterTop is 150 + 98 - 98 = 150, the centre,
        // and the waves are 9.8 px high.
        float amplitude = progressValue == 0 || progressValue == 100 ? 0 : radius / 10f;
        float left = cx - radius;
        float width = 2 * radius;
        wave.reset();
        wave.moveTo(left, cy + radius);
        // Samples the wave every 4 px across the diameter. Because x/width runs from 0 to 1,
        // exactly one sine period spans the circle, shifted by phase.
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * (x / width + phase);
            wave.lineTo(left + x, waterTop + (float) (amplitude * Math.sin(angle)));
        }
        // Going down to the circle's bottom and closing the path fills everything under the
        // surface; the clip then trims the fill to the circle.
        wave.lineTo(left + width, cy + radius);
        wave.close();

        canvas.save();
        canvas.clipPath(circle);
        canvas.drawPath(wave, wavePaint);
        canvas.restore();

        borderPaint.setStrokeWidth(size / 60f);
        canvas.drawCircle(cx, cy, radius, borderPaint);
        titlePaint.setTextSize(size / 5f);
        // Moving the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(centerTitle, cx, cy - (titlePaint.descent() + titlePaint.ascent()) / 2, titlePaint);
    }
}
