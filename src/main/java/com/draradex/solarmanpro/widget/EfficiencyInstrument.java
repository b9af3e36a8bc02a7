/*
 * Shows a circular gauge: a CircleView child draws a progress arc over a background ring, and an
 * inflated layout places two text views over it for a ratio label and a capacity label. The outer
 * view's setters pass each value on to the child or to one of the text views. setRatio goes
 * through setCircleProgress, which either sets the arc at once or lets an ObjectAnimator drive the
 * child's setRatio from 0 up to the target. The child clamps the ratio to 1 when drawing and picks
 * the arc color from the ratio.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class EfficiencyInstrument extends FrameLayout {

    private CircleView mCircleView;
    private TextView mTvRatio;
    private TextView mTvCapacity;

    public EfficiencyInstrument(Context context) {
        this(context, null);
    }

    public EfficiencyInstrument(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Added before the inflated layout, so the text views sit on top of the ring; it gets the
        // same attributes, so it can read the ring and arc settings.
        mCircleView = new CircleView(getContext(), attrs);
        addView(mCircleView);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view, so findViewById searches all of its
        // children.
        View innerV = inflater.inflate(R.layout.instrument_inner_layout, this, true);
        mTvRatio = (TextView) innerV.findViewById(R.id.tvRatio);
        mTvCapacity = (TextView) innerV.findViewById(R.id.tvCapacity);
        Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf");
        mTvRatio.setTypeface(regular);
        mTvCapacity.setTypeface(regular);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.efficiency, 0, 0);
        try {
            // Attribute sizes are applied in pixels, and the defaults 16 and 8 are raw pixels too,
            // whereas setTextSize1 and setTextSize2 take sp.
            int tvSize1 = a.getDimensionPixelSize(R.styleable.efficiency_text_size1, 16);
            int tvSize2 = a.getDimensionPixelSize(R.styleable.efficiency_text_size2, 8);
            mTvRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize1);
            mTvCapacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize2);
        } finally {
            a.recycle();
        }
    }

    public void setRingWidth(int ringWidth) {
        mCircleView.setRingWidth(ringWidth);
    }

    public void setArcWidth(int arcWidth) {
        mCircleView.setArcWidth(arcWidth);
    }

    public void setArcColor(int arcColor) {
        mCircleView.setArcColor(arcColor);
    }

    /**
     * Animated unless animation has been turned off through enableAnimation or the animation
     * attribute.
     */
    public void setRatio(float ratio) {
        mCircleView.setCircleProgress(ratio);
    }

    public void setText1(String text) {
        mTvRatio.setText(text);
    }

    public void setText1(SpannableStringBuilder text) {
        mTvRatio.setText(text);
    }

    public void setText2(String text) {
        mTvCapacity.setText(text);
    }

    public void setText2(CharSequence text) {
        mTvCapacity.setText(text);
    }

    public void setTextSize1(int textSize1) {
        mTvRatio.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize1);
    }

    public void setTextSize2(int textSize2) {
        mTvCapacity.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize2);
    }

    public void enableAnimation(boolean enable) {
        mCircleView.setAnimationable(enable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCircleView.draw(canvas);
    }

    public class CircleView extends View {
        private final int DEFALUT_RING_COLOR = Color.parseColor("#ffe8e8e8");
        private final int DEFALUT_ARC_COLOR = Color.parseColor("#ff1782dd");
        /**
         * Pixel widths used when no attribute is given; the ring default also sets the inset of
         * the drawing rectangle.
         */
        private final int DEFALUT_RING_STROKE_WIDTH = 7;
        private final int DEFALUT_ARC_STROKE_WIDTH = 4;
        private Paint mPaintForRing, mPaintForArc;
        /**
         * Fraction of the circle covered by the arc; onDraw cuts values above 1 down to 1.
         */
        private float ratio;
        private int viewWidth, viewHeight;
        RectF rectf;
        private boolean animationAble;

        public CircleView(Context context, AttributeSet attrs) {
            super(context, attrs);

            initPaint();

            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.efficiency, 0, 0);
            try {
                animationAble = a.getBoolean(R.styleable.efficiency_animation, true);
                // getDimensionPixelOffset truncates the dimension to whole pixels.
                setRingWidth(a.getDimensionPixelOffset(R.styleable.efficiency_ring_width, DEFALUT_RING_STROKE_WIDTH));
                setArcWidth(a.getDimensionPixelOffset(R.styleable.efficiency_arc_width, DEFALUT_ARC_STROKE_WIDTH));
                mPaintForArc.setColor(a.getColor(R.styleable.efficiency_arc_color, DEFALUT_ARC_COLOR));
                mPaintForRing.setColor(a.getColor(R.styleable.efficiency_ring_color, DEFALUT_RING_COLOR));
            } finally {
                a.recycle();
            }
        }

        /**
         * The animator in setCircleProgress also calls this method as the setter for the property
         * named ratio. Below 0.2 the arc turns red and otherwise blue, replacing any color from
         * setArcColor or the arc_color attribute; a NaN matches neither branch and keeps the
         * current color.
         */
        public void setRatio(float ratio) {
            if (ratio < 0.2) {
                setArcColor(getResources().getColor(R.color.arc_color_red));
            } else if (ratio >= 0.2) {
                setArcColor(getResources().getColor(R.color.arc_color_blue));
            }

            this.ratio = ratio;
            invalidate();
        }

        public void setRingWidth(int ringWidth) {
            mPaintForRing.setStrokeWidth(ringWidth);
        }

        public void setArcWidth(int arcWidth) {
            mPaintForArc.setStrokeWidth(arcWidth);
        }

        public void setArcColor(int arcColor) {
            mPaintForArc.setColor(arcColor);
        }

        /**
         * Each call starts a new two-second animation from 0 rather than from the current ratio;
         * with BounceInterpolator the arc rebounds near the end before resting at progress.
         */
        public void setCircleProgress(float progress) {
            if (animationAble) {
                ValueAnimator animator = ObjectAnimator.ofFloat(this, "ratio", 0, progress);
                animator.setEvaluator(new FloatEvaluator());
                animator.setInterpolator(new BounceInterpolator());
                animator.setDuration(2000);
                animator.start();
            } else {
                setRatio(progress);
            }
        }

        public void setAnimationable(boolean animationAble) {
            this.animationAble = animationAble;
        }

        private void initPaint() {
            // 初始化用于绘制底部环的画笔
            mPaintForRing = new Paint();
            mPaintForRing.setAntiAlias(true);
            mPaintForRing.setStrokeWidth(DEFALUT_RING_STROKE_WIDTH);
            mPaintForRing.setStyle(Paint.Style.STROKE);
            mPaintForRing.setColor(DEFALUT_RING_COLOR);
            // 初始化用于绘制弧线的画笔
            mPaintForArc = new Paint();
            mPaintForArc.setAntiAlias(true);
            mPaintForArc.setStrokeWidth(DEFALUT_ARC_STROKE_WIDTH);
            mPaintForArc.setStyle(Paint.Style.STROKE);
            mPaintForArc.setColor(DEFALUT_ARC_COLOR);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Built once, with each edge inset by the default ring width of 7 px whatever width
            // setRingWidth applied; a 200 by 200 spec gives (7,7) to (193,193). At a height of
            // 1000 or more this step is skipped and onDraw builds the rectangle instead.
            if (rectf == null) {
                if (viewHeight < 1000) {
                    rectf = new RectF(DEFALUT_RING_STROKE_WIDTH, DEFALUT_RING_STROKE_WIDTH, viewWidth - DEFALUT_RING_STROKE_WIDTH, viewHeight - DEFALUT_RING_STROKE_WIDTH);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (rectf == null) {
                rectf = new RectF(DEFALUT_RING_STROKE_WIDTH, DEFALUT_RING_STROKE_WIDTH, viewWidth - DEFALUT_RING_STROKE_WIDTH, viewHeight - DEFALUT_RING_STROKE_WIDTH);
            }
            // The clamp writes back to the field itself.
            if (ratio > 1) {
                ratio = 1;
            }
            // 绘制弧线
            canvas.drawArc(rectf, -90, ratio * 360, false, mPaintForArc);
            // 绘制底部环
            canvas.drawArc(rectf, -90, -360 * (1 - ratio), false, mPaintForRing);
        }
    }
}
