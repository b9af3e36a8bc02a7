/* Stand-in for discreteSeekBar (org.adw.library.widgets.discreteseekbar): the seek bar view. */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar from min to max, drawn as its track and a thumb at the progress; a touch on
 * the track moves the thumb there.
 */
public class DiscreteSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    private int min = 0;
    private int max = 100;
    private int progress = 0;

    public void setMin(int min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /** Sets the progress, kept between min and max. */
    public void setProgress(int value) {
        // This only clamps and redraws; the library's seek bar also reports each change to its
        // OnProgressChangeListener, which this stub does not have.
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE)) {
            float fraction = (event.getX() - getPaddingLeft()) / width;
            setProgress(min + Math.round(fraction * (max - min)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, trackPaint);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (max > min ? width * (progress - min) / (max - min) : 0);
        canvas.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, trackPaint);
    }
}
