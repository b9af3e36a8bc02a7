/*
 * Vertical index bar that draws a column of letters and reports which one a finger is on. onDraw
 * lays out equal slots, records the touch band in startH and endH, and marks the selected letter
 * with a filled circle and white text. dispatchTouchEvent maps a y inside that band to a slot
 * index through formatIndexByEvent. It updates the selection on down and move, and calls
 * onNoChooseLetter on up or cancel.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.solarmanpro.R;

/**
 * desp : A-Z字母边栏
 */

public class SlideBar extends View {
    private Paint paint1 = new Paint();
    private Paint paint2 = new Paint();
    /**
     * Defaults to 27 entries. setLetters replaces the list and also resets the selection.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Selected entry, compared with equals in onDraw. The initial empty value highlights nothing.
     */
    private String letter = "";

    private OnChooseLetterChangedListener onChooseLetterChangedListener;
    private boolean showBackground;

    /**
     * Touch band running from one slot above the first letter to one slot below the last;
     * recomputed by every draw.
     */
    private int startH = 0;
    private int endH = 0;
    private int singleHeight = 50;

    public SlideBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public SlideBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SlideBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.length == 0) {
            return;
        }
        //指示色
        paint2.setColor(ContextCompat.getColor(this.getContext(), R.color.title_bg_color));
        paint2.setAntiAlias(true);

        // 设置画笔
        paint1.setAntiAlias(true);
        paint1.setTextSize(SizeUtils.dip2px(this.getContext(), 11));
        // 获取自定义View的长和宽
        int height = getHeight();
        int width = getWidth();
        // 获取单个字母要占的区域的高度
        singleHeight = height / 27;

        int centerHeight = singleHeight * letters.length;
        // 留出上下边距来
        int offerSetY = (height - centerHeight) / 2;
        // Example with 27 letters at height 540: offset 0, startH -20, endH 560.
        startH = offerSetY - singleHeight;
        endH = centerHeight + offerSetY + singleHeight;

        // 逐个绘制字母
        for (int i = 0; i < letters.length; i++) {
            // 字母x轴的坐标
            float x = width / 2;
            // 字母y轴的坐标
            float y = singleHeight * i + offerSetY + singleHeight;

            // Each baseline sits at the bottom of its slot, at (i+1)*singleHeight + offset. The
            // circle centre starts mid-slot and is pushed down by half its radius so it sits
            // behind the glyph, which is drawn above its baseline.
            if (letter.equals(letters[i])) {
                //绘制背景
                float cx = width / 2;
                float cy = singleHeight * i + offerSetY + singleHeight / 2;
                float radius = Math.min(width / 2, singleHeight / 2);
                cy += radius / 2;
                // 画出点过字母后的背景颜色
                canvas.drawCircle(cx, cy, radius, paint2);
                // 更改画笔颜色 白色
                paint1.setColor(ContextCompat.getColor(this.getContext(), R.color.white));
            } else {
                // 更改画笔颜色
                paint1.setColor(ContextCompat.getColor(this.getContext(), R.color.black));
            }
            float xPos = x - paint1.measureText(letters[i]) / 2;
            float yPos = y;
            canvas.drawText(letters[i], xPos, yPos, paint1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        // Touches outside the letter band plus one slot are passed to the normal handling, except
        // up and cancel, which always end the selection. startH and endH are 0 until the first draw.
        if ((y < startH || y > endH) && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return super.dispatchTouchEvent(event);
        }
        // 获取距离顶部的高度，因为上下顶部都有边距
        int index = formatIndexByEvent(y);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBackground = true;
                // The selection changes only while a listener is set. Without one, touches inside
                // the band are consumed but nothing is highlighted.
                if (index > -1 && index < letters.length && onChooseLetterChangedListener != null) {
                    letter = letters[index];
                    onChooseLetterChangedListener.onChooseLetter(letters[index]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (index > -1 && index < letters.length && onChooseLetterChangedListener != null) {
                    letter = letters[index];
                    onChooseLetterChangedListener.onChooseLetter(letters[index]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBackground = false;
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
                invalidate();
                break;
        }
        // Events inside the band, and every up or cancel, are consumed here and never reach
        // onTouchEvent.
        return true;
    }

    /**
     * 通过event计算对应句柄的索引
     * @param y     触发事件的y坐标
     */
    private int formatIndexByEvent(float y) {
        if (y < (float)startH + (float)singleHeight) {
            return -1;
        }

        // The offset is measured from startH plus one slot, which is the top of letter 0.
        // Example: with singleHeight 20 and startH 0, y = 65 gives (65-20)/20 = 2.
        return (int) ((y - ((float)startH + (float)singleHeight)) / (float)singleHeight);

    }

    /**
     * Selects the first entry of a non-empty list. A null or empty list keeps the old selection
     * and makes onDraw draw nothing.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        // 存在才去设置否则直接改变效果
        if (letters != null && letters.length > 0) {
            letter = letters[0];
        }
        invalidate();
    }

    public void reSetLetters() {
        letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        letter = letters[0];
        invalidate();
    }

    /**
     * Takes the letter text, not a position; a value that is not in letters highlights nothing.
     */
    public void setSelectedIndex(String letter) {
        this.letter = letter;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String s);

        void onNoChooseLetter();
    }
}
