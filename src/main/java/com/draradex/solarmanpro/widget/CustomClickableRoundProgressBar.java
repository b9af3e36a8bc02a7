/*
 * Draws a ring or pie chart of coloured segments from a list of progress beans, with a top and a
 * bottom text in the centre, and lets a tap select a segment. Each bean's progress fraction times
 * 360 gives its sweep angle. onDraw lays the segments out in order from the start angle and
 * records every boundary angle in radiusList. A tap goes through the GestureDetector into
 * onSingleTapUp, which turns the point into an angle, finds the segment in radiusList and stores
 * its index in curSelected. The next draw uses that index to add a translucent highlight arc and
 * to choose the centre texts, so hit testing always reflects the most recent draw.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.CustomClickableProgressBean;
import com.draradex.solarmanpro.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百分比占比最好相加为1；
 */

public class CustomClickableRoundProgressBar extends View implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * Values for style. STROKE draws ring segments with a highlight for the selected one and is
     * the only style that draws supplied centre texts; FILL draws pie wedges with no highlight.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;
    /**
     * Index of the selected bean, or -1 for none. The text lookups treat a negative value as 0, so
     * with nothing selected the first bean's texts are shown.
     */
    private int curSelected = -1;
    /**
     * Both rectangles are rebuilt on every draw. ovalBig is half a ring width larger on each side
     * so that the highlight arc sticks out past the ring's outer edge.
     */
    RectF oval;
    RectF ovalBig;
    //圆内部的半径（不含阴影）
    private int radius = 0;
    /**
     * Taken from the width alone and used as both the x and y of the centre; the height is never
     * consulted.
     */
    private int centre = 0;
    /**
     * Paints are reused across draws: paint for the ring and segments, paintBig for the highlight,
     * paint1 and paint2 for the top and bottom texts.
     */
    private Paint paint = new Paint();
    private Paint paintBig = new Paint();
    private Paint paint1 = new Paint();
    private Paint paint2 = new Paint();
    private Paint linePaint = new Paint();

    //圆的颜色
    private int roundDefaultColor;
    //进度默认颜色
    private int roundDefaultProgressColor;
    //中间进度百分比的文本或者字符串
    private String textTop;
    //中间进度百分比的文字颜色
    private int textTopColor;
    //中间进度百分比的文字大小
    private float textTopSize;
    //底部进度百分比的文本或者字符串
    private String textBottom;
    //底部进度百分比的文字颜色
    private int textBottomColor;
    //底部进度百分比的文字大小
    private float textBottomSize;
    //圆环的宽度
    private float roundWidth;
    //最大进程
    private float defaultMax;

    /**
     * Segment boundaries from the last draw, not reduced mod 360. Entry 0 is startRadius % 360,
     * and entry i+1 is entry i plus segment i's sweep (minus it when counter-clockwise). Example:
     * start 270, clockwise, progresses 0.25 and 0.75 give [270, 360, 630]. It is null until the
     * first draw.
     */
    private List<Float> radiusList;

    //开始进度
    private float startRadius;
    //是否显示虚线
    private boolean isDrawDashedCircle;
    //是否显示中间的进度
    private boolean textIsDisplayable;
    //是否显示参考线
    private boolean lineIsShow;
    //参考线的颜色
    private int lineColor;
    //参考线的宽度
    private float lineWidth;
    //是否顺时针渲染
    private boolean isClockwise;
    //设置圆环的形状
    private int style;

    private GestureDetector mGestureDetector;
    private List<CustomClickableProgressBean> progressBeans;

    public CustomClickableRoundProgressBar(Context context) {
        this(context, null);
    }

    public CustomClickableRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClickableRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The styled array is recycled in the finally block, so it is released even if one of the
        // reads throws.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomClickableRoundProgressBar);

        try{
            //获取自定义属性和默认值
            roundDefaultColor = mTypedArray.getColor(R.styleable.CustomClickableRoundProgressBar_zb_cricleColor, 0xFFFF0000);
            roundDefaultProgressColor = mTypedArray.getColor(R.styleable.CustomClickableRoundProgressBar_zb_cricleProgressColor, 0xFF00FF00);

            textTop = mTypedArray.getString(R.styleable.CustomClickableRoundProgressBar_zb_textTop);
            textTopColor = mTypedArray.getColor(R.styleable.CustomClickableRoundProgressBar_zb_textTopColor, 0xFF00FF00);
            textTopSize = mTypedArray.getDimension(R.styleable.CustomClickableRoundProgressBar_zb_textTopSize, 13);
            textBottom = mTypedArray.getString(R.styleable.CustomClickableRoundProgressBar_zb_textBottom);
            textBottomColor = mTypedArray.getColor(R.styleable.CustomClickableRoundProgressBar_zb_textBottomColor, 0xFF00FF00);
            textBottomSize = mTypedArray.getDimension(R.styleable.CustomClickableRoundProgressBar_zb_textBottomSize, 13);

            roundWidth = mTypedArray.getDimension(R.styleable.CustomClickableRoundProgressBar_zb_roundWidth, 4);
            // Defaults to 0, so the dashed background circle is drawn unless a max is set from XML
            // or through setMax.
            defaultMax = mTypedArray.getFloat(R.styleable.CustomClickableRoundProgressBar_zb_max, 0);
            // Canvas arc angles run clockwise from the three o'clock position, so the default of
            // 270 starts the first segment at twelve o'clock.
            startRadius = mTypedArray.getFloat(R.styleable.CustomClickableRoundProgressBar_start_radius, 270);
            isDrawDashedCircle = mTypedArray.getBoolean(R.styleable.CustomClickableRoundProgressBar_is_draw_dashed_circle, true);

            textIsDisplayable = mTypedArray.getBoolean(R.styleable.CustomClickableRoundProgressBar_zb_textIsDisplayable, true);

            lineIsShow = mTypedArray.getBoolean(R.styleable.CustomClickableRoundProgressBar_zb_lineIsShow, false);
            lineColor = mTypedArray.getColor(R.styleable.CustomClickableRoundProgressBar_zb_lineColor, Color.GRAY);
            lineWidth = mTypedArray.getDimension(R.styleable.CustomClickableRoundProgressBar_zb_lineWidth, 1);

            isClockwise = mTypedArray.getBoolean(R.styleable.CustomClickableRoundProgressBar_zb_isClockwise, true);

            style = mTypedArray.getInt(R.styleable.CustomClickableRoundProgressBar_zb_style, 0);
        }finally {
            mTypedArray.recycle();
        }

        //init gesture detector
        mGestureDetector = new GestureDetector(getContext(), this);
        setOnTouchListener(this);

        // onDown returns false, so onTouch returns false for ACTION_DOWN. Being long-clickable
        // lets View's own touch handling consume that down, so the rest of the gesture, including
        // the UP that fires onSingleTapUp, still reaches this view.
        setLongClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // radius is centre minus a whole ring width. Example: width 200 and roundWidth 20 give
        // centre 100 and radius 80, so the ring spans 70 to 90 and the highlight spans 85 to 95,
        // inside the 100 pixel half-width.
        centre = getWidth() / 2;
        radius = (int) (centre - roundWidth /2 - roundWidth /2);
        //要画饼形图需要矩形边界值，看不懂可百度Canvas.drawArc，解释的很清楚

        //设置是否是虚线圈
        if (defaultMax == 0 && isDrawDashedCircle) {
            paint.setColor(roundDefaultColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundWidth);
            paint.setAntiAlias(true);  //消除锯齿
            DashPathEffect mEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            paint.setPathEffect(mEffect);
            canvas.drawCircle(centre, centre, radius, paint); //画出圆环

            paintBig.setColor(roundDefaultColor);
            paintBig.setAlpha(125);
            paintBig.setStyle(Paint.Style.STROKE);
            paintBig.setStrokeWidth(roundWidth / 2);
            paintBig.setAntiAlias(true);
            paintBig.setPathEffect(mEffect);

        } else {
            paint.setColor(roundDefaultColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundWidth);
            paint.setAntiAlias(true);  //消除锯齿
            canvas.drawCircle(centre, centre, radius, paint); //画出圆环

            paintBig.setColor(roundDefaultColor);
            paintBig.setAlpha(125);
            paintBig.setStyle(Paint.Style.STROKE);
            paintBig.setStrokeWidth(roundWidth / 2);
            paintBig.setAntiAlias(true);
        }

        if (lineIsShow) {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            // radius is an int, so radius / 3 * 2 truncates before doubling. A radius of 80 gives
            // 26 * 2 = 52 on each side rather than 53.3.
            canvas.drawLine(centre - radius / 3 * 2, centre, radius / 3 * 2 + centre, centre, linePaint);
        }

        oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        ovalBig = new RectF(centre - radius - roundWidth /2, centre - radius - roundWidth /2, centre + radius + roundWidth / 2, centre + radius + roundWidth / 2);
        radiusList = new ArrayList<>();
        if (progressBeans != null && !progressBeans.isEmpty()) {
            paint.setStrokeWidth(roundWidth);
            // last is the angle where the next arc starts and is kept within one turn, while
            // radiusList keeps the unwrapped running total.
            float last = startRadius;
            radiusList.add(last % 360);
            for (int i = 0; i < progressBeans.size(); i++) {
                if (progressBeans.get(i) != null) {
                    paint.setColor(progressBeans.get(i).getColorRes());
                    paintBig.setColor(progressBeans.get(i).getColorRes());
                    // The highlight uses alpha 80 out of 255 over the segment colour, whether the
                    // colour comes from the bean or from the default.
                    paintBig.setAlpha(80);
                } else {
                    paint.setColor(roundDefaultProgressColor);
                    paintBig.setColor(roundDefaultProgressColor);
                    paintBig.setAlpha(80);
                }
                // The sweep is 360 times the bean's fraction, so a progress of 0.25 gives 90
                // degrees. A null bean gives 0, which draws nothing and repeats the previous
                // boundary.
                float incrementAngle = progressBeans.get(i) != null ? BigDecimalUtil.multiplyFloat(360, progressBeans.get(i).getProgress()) : 0;
                Float last1 = 0f;
                // With style STROKE or FILL one boundary is added per pass, so entry i always
                // exists here. The else branch is reached only for other style values, which add
                // nothing.
                if (radiusList != null && radiusList.size() > i) {
                    last1 = radiusList.get(i);
                } else {
                    last1 = startRadius;
                }
                // A style other than STROKE or FILL draws no segments, leaving just the background
                // circle and the texts.
                switch (style) {
                    case STROKE:
                        paint.setStyle(Paint.Style.STROKE);
                        if (isClockwise) {
                            if (i == curSelected) {
                                // The wide translucent arc is drawn first and the normal arc over
                                // it, so the highlight shows only beyond the ring's outer edge.
                                canvas.drawArc(ovalBig, last, incrementAngle, false, paintBig);  //根据进度画圆弧
                                canvas.drawArc(oval, last, incrementAngle, false, paint);  //根据进度画圆弧
                            } else {
                                canvas.drawArc(oval, last, incrementAngle, false, paint);  //根据进度画圆弧
                            }
                            radiusList.add(last1 + incrementAngle);
                            last += incrementAngle;
                            // drawArc accepts any angle; the wrap only keeps last bounded across
                            // many segments.
                            if (last >= 360) {
                                last -= 360;
                            }
                        } else {
                            // Counter-clockwise uses negative sweeps, so the boundaries fall.
                            // Example: start 270 with a progress of 0.25 records 180.
                            if (i == curSelected) {
                                canvas.drawArc(ovalBig, last, -incrementAngle, false, paintBig);  //根据进度画圆弧
                                canvas.drawArc(oval, last, -incrementAngle, false, paint);  //根据进度画圆弧
                            } else {
                                canvas.drawArc(oval, last, -incrementAngle, false, paint);  //根据进度画圆弧
                            }
                            radiusList.add(last1 - incrementAngle);
                            last -= incrementAngle;
                            if (last <= -360) {
                                last += 360;
                            }
                        }
                        break;
                    case FILL:
                        // FILL_AND_STROKE combined with useCenter true draws closed pie wedges;
                        // the selection has no visual effect in this style.
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        if (isClockwise) {
                            canvas.drawArc(oval, last, incrementAngle, true, paint);
                            radiusList.add(last1 + incrementAngle);
                            last = last + incrementAngle;
                            if (last >= 360) {
                                last -= 360;
                            }
                        } else {
                            canvas.drawArc(oval, last, -incrementAngle, true, paint);
                            radiusList.add(last1 - incrementAngle);
                            last = last - incrementAngle;
                            if (last <= -360) {
                                last += 360;
                            }
                        }
                        break;
                }
            }
        }

        //画圆中间的内容
        oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        String textTop = this.textTop;

        // A negative selection falls back to index 0. If that bean exists, its colour and text
        // replace the view-level defaults, including a null text, which then shows the
        // placeholder.
        if (progressBeans != null && !progressBeans.isEmpty() && progressBeans.size() > (curSelected < 0 ? 0 : curSelected) && progressBeans.get(curSelected < 0 ? 0 : curSelected) != null) {
            paint1.setColor(progressBeans.get((curSelected < 0 ? 0 : curSelected)).getColorTextTop());
            textTop = progressBeans.get((curSelected < 0 ? 0 : curSelected)).getTextTop();
        } else {
            paint1.setColor(textTopColor);
        }
        paint1.setStrokeWidth(0);
        paint1.setTextSize(textTopSize);
        paint1.setTypeface(Typeface.DEFAULT_BOLD);   //字体类型
        float textWidthTop = 0;
        if (textTop != null) {
            textWidthTop = paint1.measureText(textTop);
            // Supplied text is drawn only in STROKE style, but the placeholder below is drawn in
            // any style. The baseline sits half a text size above centre, so size 13 at centre 100
            // puts it at 93.5.
            if (textIsDisplayable && style == STROKE) {
                canvas.drawText(textTop, oval.centerX() - textWidthTop / 2.0f, oval.centerY() - textTopSize / 2.0f, paint1); //中心文字
            }
        } else {
            textWidthTop = paint1.measureText("0.0%");
            canvas.drawText("0.0%", oval.centerX() - textWidthTop / 2.0f, oval.centerY() - textTopSize / 2.0f, paint1); //中心文字
        }

        String textBottom = this.textBottom;

        if (progressBeans != null && !progressBeans.isEmpty() && progressBeans.size() > (curSelected < 0 ? 0 : curSelected) && progressBeans.get(curSelected < 0 ? 0 : curSelected) != null) {
            paint2.setColor(progressBeans.get((curSelected < 0 ? 0 : curSelected)).getColorTextBottom());
            textBottom = progressBeans.get((curSelected < 0 ? 0 : curSelected)).getTextBottom();
        } else {
            paint2.setColor(textBottomColor);
        }
        paint2.setStrokeWidth(0);
        paint2.setTextSize(textBottomSize);
        paint2.setTypeface(Typeface.DEFAULT);   //字体类型
        float textWidthBottom = 0;
        if (textBottom != null) {
            textWidthBottom = paint2.measureText(textBottom);
            if (textIsDisplayable && style == STROKE) {
                // The bottom baseline sits 1.5 text sizes below the centre; size 13 at centre 100
                // gives 119.5.
                canvas.drawText(textBottom, oval.centerX() - textWidthBottom / 2.0f, oval.centerY() + textBottomSize + textBottomSize / 2, paint2); //中心文字
            }
        } else {
            textWidthBottom = paint2.measureText("--");
            canvas.drawText("--", oval.centerX() - textWidthBottom / 2.0f, oval.centerY() + textBottomSize + textBottomSize / 2, paint2); //中心文字
        }
    }

    /**
     * Max only decides whether the dashed background is drawn; segment sweeps come from the bean
     * fractions alone.
     */
    public float getMax() {

        return defaultMax;
    }

    /**
     * Negative values are rejected; zero is accepted and turns the dashed background back on.
     */
    public void setMax(float max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.defaultMax = max;
    }

    /**
     * Values above 360 are reduced, so 450 becomes 90, while 360 and negative values are kept as
     * given. The float overload below stores any value unchanged, and an int argument selects this
     * overload.
     */
    public void setStartRadius(int startRadius) {
        if (startRadius > 360) {
            this.startRadius = startRadius % 360;
        } else {
            this.startRadius = startRadius;
        }
    }

    /**
     * Like the other plain setters, this does not redraw; the change appears on the next
     * invalidate.
     */
    public void setCricleColor(int cricleColor) {
        this.roundDefaultColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundDefaultProgressColor = cricleProgressColor;
    }

    public String getTextTop() {
        return textTop;
    }

    public void setTextTop(String textTop) {
        this.textTop = textTop;
    }

    public String getTextBottom() {
        return textBottom;
    }

    public void setTextBottom(String textBottom) {
        this.textBottom = textBottom;
    }

    public int getTextTopColor() {
        return textTopColor;
    }

    public void setTextTopColor(int textTopColor) {
        this.textTopColor = textTopColor;
    }

    public float getTextTopSize() {
        return textTopSize;
    }

    public void setTextTopSize(float textTopSize) {
        this.textTopSize = textTopSize;
    }

    public int getTextBottomColor() {
        return textBottomColor;
    }

    public void setTextBottomColor(int textBottomColor) {
        this.textBottomColor = textBottomColor;
    }

    public float getTextBottomSize() {
        return textBottomSize;
    }

    public void setTextBottomSize(float textBottomSize) {
        this.textBottomSize = textBottomSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public boolean isLineIsShow() {
        return lineIsShow;
    }

    public void setLineIsShow(boolean lineIsShow) {
        this.lineIsShow = lineIsShow;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getStartRadius() {
        return startRadius;
    }

    public void setStartRadius(float startRadius) {
        this.startRadius = startRadius;
    }

    public boolean isTextIsDisplayable() {

        return textIsDisplayable;
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
    }

    public int getCurSelected() {
        return curSelected;
    }

    /**
     * A value at or past the number of beans highlights nothing and leaves the default centre
     * texts in place.
     */
    public void setCurSelected(int curSelected) {
        this.curSelected = curSelected;
        postInvalidate();
    }


    public List<CustomClickableProgressBean> getProgressBeans() {
        return progressBeans;
    }

    /**
     * The list reference is stored and read on every draw, so later edits to it show up on the
     * next redraw.
     */
    public void setProgressBeans(List<CustomClickableProgressBean> values) {
        this.progressBeans = values;
        postInvalidate();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Every tap is mapped, including one in the hole in the middle of the ring. A tap exactly at
     * the centre yields NaN, which matches no segment, so the selection stays as it was.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (isInterceptEvent(x, y)) {
            float touchAngle = getAngleForPoint(x, y);
            int index = getAngleIndex(touchAngle);
            curSelected = index;
            postInvalidate();

            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, which is true only when onSingleTapUp handles the UP.
        return mGestureDetector != null && mGestureDetector.onTouchEvent(event);
    }


    /**
     * asin gives -90 to 90 with y growing downward, so positive angles lie below the centre. The
     * right half is mapped into 0 to 360 and the left half into 90 to 270, in the same
     * clockwise-from-three-o'clock frame as drawArc. Example: a point straight above the centre
     * gives asin(-1) = -90, which becomes 270.
     */
    private float getAngleForPoint(float x, float y) {
        final PointF center = new PointF(centre, centre);
        final double dx = x - center.x;
        final double dy = y - center.y;
        final double c = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        final double radians = Math.asin(dy / c);
        float angle = (float) Math.toDegrees(radians);

        // quadrant correction
        if (x >= center.x) {
            // Q1
            angle = (angle + 360) % 360;
        } else {
            // Q2, Q3
            angle = 180 - angle;
        }
        if (angle > 360) {
            angle -= 360;
        }
        return angle;
    }

    /**
     * Pairs each boundary with the next, and the final entry with entry 0. That last pair covers
     * whatever the fractions leave uncovered and returns an index equal to the number of beans,
     * which matches no bean. Before the first draw, radiusList is null and 0 is returned.
     */
    private int getAngleIndex(float touchAngle) {
        int index = 0;
        if (radiusList != null && !radiusList.isEmpty()) {
            for (int i = 0; i < radiusList.size(); i++) {
                float angleStart = 0;
                float angleEnd = 0;
                if (radiusList.size() > (i + 1)) {
                    angleStart = radiusList.get(i);
                    angleEnd = radiusList.get(i + 1);
                } else {
                    angleStart = radiusList.get(i);
                    angleEnd = radiusList.get(0);
                }
                // A counter-clockwise segment that crosses zero. Example: [30, -60] turns -60 into
                // 300, so touches from 300 up, or at 30 and below, select it.
                if (angleStart > 0 && angleEnd < 0) {
                    if (touchAngle >= formatAngle(angleEnd) || touchAngle <= formatAngle(angleStart)) {
                        return i;
                    }
                } else {
                    // Measuring from the start in the drawing direction also handles a segment
                    // that wraps past 0 once normalised.
                    float sweep = isClockwise ? formatAngle(angleEnd - angleStart) : formatAngle(angleStart - angleEnd);
                    // Example, clockwise [270, 360, 630] with a touch at 45: segment 0 has sweep
                    // 90 and offset 135, so it misses; segment 1 has sweep 270 and offset 45, so
                    // index 1 is returned.
                    float offset = isClockwise ? formatAngle(touchAngle - angleStart) : formatAngle(angleStart - touchAngle);
                    if (offset <= sweep) {
                        return i;
                    }
                }
            }
            // When no pair matches, the current selection is kept.
            index = curSelected;
        }
        return index;
    }

    /**
     * Java's % keeps the sign of the dividend, so -60 % 360 is -60; adding 360 gives 300, and the
     * result always lies between 0 and just under 360.
     */
    private float formatAngle(float angle) {
        angle %= 360;
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    private boolean isInterceptEvent(float x, float y) {
        return true;
    }
}
