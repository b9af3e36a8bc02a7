/*
 * Progress bar that draws one label at its left edge and another at its right edge on top of the
 * normal bar, each vertically centred with its own colour and size. The texts, colours and sizes
 * come from the MyDoubleTextProgressBar styleable in the constructor. setText replaces both labels
 * and requests a redraw, and onDraw paints them after the bar itself.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.draradex.solarmanpro.R;

/**
 * @desp 双端文字的progress
 */

public class MyDoubleTextProgressBar extends ProgressBar {

    private String text1 = "";
    private int textColor1;
    private float textSize1;
    private String text2 = "";
    private int textColor2;
    private float textSize2;

    private Paint mPaint1;
    private Paint mPaint2;

    public MyDoubleTextProgressBar(Context context) {
        this(context,null);
    }

    public MyDoubleTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public MyDoubleTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices follow the styleable's declaration order: 0 to 2 are the text, colour and size
        // of the left label, and 3 to 5 are those of the right label. A missing size falls back to
        // 13 px.
        TypedArray atas = context.obtainStyledAttributes(attrs, R.styleable.MyDoubleTextProgressBar);
        text1 = atas.getString(0);
        text2 = atas.getString(3);
        if (text1 == null) text1 = "";
        if (text2 == null) text2 = "";
        textColor1 = atas.getColor(1, Color.WHITE);
        textColor2 = atas.getColor(4, Color.WHITE);
        textSize1 = atas.getDimension(2, 13);
        textSize2 = atas.getDimension(5, 13);

        initText();
    }

    private void initText() {

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int leftPadding = getPaddingLeft();
        getPaddingRight();
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();

        int width = getWidth();
        int height = getHeight();

        mPaint1 = new Paint();
        mPaint1.setColor(textColor1);
        mPaint1.setTextSize(textSize1);

        mPaint2 = new Paint();
        mPaint2.setColor(textColor2);
        mPaint2.setTextSize(textSize2);

        Rect rect1 = new Rect();
        // getString returns null when an attribute is absent, so the constructor falls back to
        // an empty string for text1 and text2.
        mPaint1.getTextBounds(text1,0,text1.length(),rect1);

        Rect rect2 = new Rect();
        mPaint2.getTextBounds(text2,0,text2.length(),rect2);

        // Chooses the baseline so the text bounds are centred on half the height minus vertical
        // padding. For example, height 40, no padding and a bounds centreY of -6 give 20+6 = 26.
        int text1Y = (height - topPadding - bottomPadding)/2 - rect1.centerY();
        // Places the right label so its measured bounds end at the view's full width; right
        // padding is not subtracted.
        int text2X = width  - rect2.right;
        int text2Y = (height - topPadding - bottomPadding)/2 - rect2.centerY();

        canvas.drawText(text1, leftPadding, text1Y, mPaint1);
        canvas.drawText(text2, text2X, text2Y, mPaint2);
    }

    /**
     * onDraw calls length() on both strings, so the text passed here must be non-null. Because
     * postInvalidate is used, this method can be called off the UI thread.
     */
    public void setText(String str1,String str2) {
        this.text1 = str1;
        this.text2 = str2;
        postInvalidate();
    }

}
