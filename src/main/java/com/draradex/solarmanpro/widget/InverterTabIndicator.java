/*
 * Three-slot tab bar: a radio group of three buttons with a cursor image that slides horizontally
 * under the checked one. The constructor inflates the layout and adds it as a child. On each
 * layout, initCursorPos computes three x positions from the screen width and the cursor width, but
 * it stops doing so once that width is known. A check change in the group calls switchTo, which
 * animates the cursor from the current slot to the new one and then reports the index to the
 * IndicatorClickedListener. setIndicatorByHand instead checks the button and moves the cursor
 * without animation. currIndex is the state shared by all of these paths.
 */
package com.draradex.solarmanpro.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.MeasureUtil;

/**
 * desp : 指示条
 */
public class InverterTabIndicator extends FrameLayout {

    /**
     * Slot the cursor currently stands on, 0 to 2. It is stored even before layout, so
     * initCursorPos can place the cursor correctly once the positions exist.
     */
    private int currIndex = 0;

    /**
     * Measured cursor width. While it is 0, the positions below are not computed yet, and
     * initCursorPos tries again on the next layout.
     */
    private int bmpw = 0;
    private int offset = 0;
    /**
     * x positions of slots 1 and 2. Together with offset they are the three left edges the cursor
     * is moved to.
     */
    private int one, two;

    private RadioGroupLinear mRadioGroupLinear;
    private RadioButton radioBtn1;
    private RadioButton radioBtn2;
    private RadioButton radioBtn3;
    private ImageView ivIndicator;

    public InverterTabIndicator(Context context) {
        this(context,null);
    }

    public InverterTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.inverter_tabindicator_layout,null);
        mRadioGroupLinear = view.findViewById(R.id.rg);
        radioBtn1 = view.findViewById(R.id.tv_cursor_1);
        radioBtn2 = view.findViewById(R.id.tv_cursor_2);
        radioBtn3 = view.findViewById(R.id.tv_cursor_3);
        ivIndicator = view.findViewById(R.id.iv_cursor);

        // Only the three known button ids map to slots; any other checked id is ignored.
        mRadioGroupLinear.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_cursor_1:
                        switchTo(0);
                        break;
                    case R.id.tv_cursor_2:
                        switchTo(1);
                        break;
                    case R.id.tv_cursor_3:
                        switchTo(2);
                        break;
                    default:
                        break;
                }
            }
        });
        addView(view);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        invalidate();
    }

    public interface IndicatorClickedListener {
        void onIndicatorClicked(int index);
    }

    private IndicatorClickedListener mListener;
    public void setIndicatorListener(IndicatorClickedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initCursorPos();
    }

    /**
     * Example: a screen width of 1080 and a cursor width of 60 give offset (1080-180)/4 = 225, one
     * = 450+60 = 510 and two = 675+120 = 795. That leaves four equal 225 px gaps around the three
     * cursors. The positions come from the screen width, not this view's width.
     */
    public void initCursorPos() {
        if (bmpw == 0) {
            bmpw = ivIndicator.getMeasuredWidth();
            int screenW = MeasureUtil.getScreenWidth(InverterTabIndicator.this.getContext());
            offset = (screenW - bmpw * 3) / 4;
            one = offset * 2 + bmpw;
            two = offset * 3 + bmpw * 2;
            switch (currIndex) {
                case 0:
                    setIndicatorPos(offset);
                    break;
                case 1:
                    setIndicatorPos(one);
                    break;
                case 2:
                    setIndicatorPos(two);
                    break;
            }
        }
    }

    /**
     * Animates only when the slot actually changes. Choosing the current slot moves nothing and
     * fires no callback, but the index is still stored.
     */
    private void switchTo(int index) {
        switch (index) {
            case 0:
                if (currIndex == 1) {
                    setIndicatorPos(index,one, offset);
                } else if (currIndex == 2) {
                    setIndicatorPos(index,two, offset);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    setIndicatorPos(index,offset,one);
                } else if (currIndex == 2) {
                    setIndicatorPos(index,two,one);
                }
                break;
            case 2:
                if (currIndex == 0) {
                    setIndicatorPos(index,offset,two);
                } else if (currIndex == 1) {
                    setIndicatorPos(index,one,two);
                }
                break;
        }
        currIndex = index;
    }

    private void setIndicatorPos(int pos) {
        if (ivIndicator != null) {
            ivIndicator.setX(pos);
        }
    }

    /**
     * Runs a 100 ms accelerate-decelerate slide from start to target. When the slide ends, it
     * reports index to the listener set through setIndicatorListener, if there is one.
     */
    private void setIndicatorPos(final int index, int start, int target) {
        // Each animated value is applied to the cursor through the private int setter.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start,target);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setIndicatorPos((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.setEvaluator(new IntEvaluator());
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(100);
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null) {
                    mListener.onIndicatorClicked(index);
                }
            }
        });
    }



    /**
     * Jumps straight to a slot: the cursor is placed without animation, and this method calls no
     * IndicatorClickedListener itself. Before the first layout the positions are still 0, so the
     * stored currIndex is what lets initCursorPos put the cursor in the right slot later. Indexes
     * outside 0..2 change nothing.
     */
    public void setIndicatorByHand(int index) {
        switch (index) {
            case 0:
                mRadioGroupLinear.checkBySet(R.id.tv_cursor_1);
                setIndicatorPos(offset);
                currIndex = 0;
                break;
            case 1:
                mRadioGroupLinear.checkBySet(R.id.tv_cursor_2);
                setIndicatorPos(one);
                currIndex = 1;
                break;
            case 2:
                mRadioGroupLinear.checkBySet(R.id.tv_cursor_3);
                setIndicatorPos(two);
                currIndex = 2;
                break;
        }
    }

    public int getCurIndex(){
        return currIndex;
    }

}
