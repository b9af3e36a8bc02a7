/*
 * Draws a dashed line across the view with a filled triangular arrowhead at one end, in one of
 * four directions chosen by the arrow_direction attribute. The constructor reads sizes and colors
 * from the styled attributes and builds two paints from them: a stroked paint whose path effect
 * combines a dash pattern with corner rounding, and a filled paint for the arrowhead. onMeasure
 * fixes the size across the line to the triangle size, onLayout computes the two line endpoints
 * once, and onDraw draws the arrowhead and the line between those endpoints. Each call to updateUI
 * shifts the dash phase and repaints, so calling it repeatedly makes the dashes move along the
 * line toward the arrowhead.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.solarmanpro.R;

public class DashFlowView extends View {
    private static final String TAG = "DashView";
    private int mWidth;
    private int mHeight;
    private int widthSize;
    private int heightSize;
    private float centerH, centerV;
    private PointF pointF1;
    private PointF pointF2;
    /**
     * Dash offset for the DashPathEffect built in updateUI; it only decreases, by lineWidth / 8
     * per call.
     */
    private float phase = 0;

    private Paint mPaint;
    private Paint mBgPaint;

    // Path圆角线
    private final CornerPathEffect cornerPathEffect;
    private final int PATH_CORNER_RADIUS;
    public static final int DEFAULT_DASH_WIDTH = 100;
    public static final int DEFAULT_LINE_HEIGHT = 10;
    public static final int DEFAULT_LINE_WIDTH = 100;
    public static final int DEFAULT_LINE_COLOR = 0x9E9E9E;
    public static final int DEFAULT_TRIANGLE_COLOR = 0;
    public static final int DEFAULT_DASH_ORIENTATION = 0;

    /**
     * Values of dashOrientation, read from arrow_direction. The name gives the end that carries
     * the arrowhead: RIGHT puts it at pointF2, LEFT at pointF1, BOTTOM at pointF2 and TOP at
     * pointF1.
     */
    public static final int ORIENTATION_HORIZONTAL_RIGHT = 0;
    public static final int ORIENTATION_HORIZONTAL_LEFT = 1;
    public static final int ORIENTATION_VERTICAL_BOTTOM = 2;
    public static final int ORIENTATION_VERTICAL_TOP = 3;

    private float dashWidth;
    private float lineHeight;
    private float lineWidth;
    private int lineColor;
    private int triangleBgColor;
    private int dashOrientation;
    /**
     * Width of the arrowhead across the line, in pixels; the arrowhead reaches half of this along
     * the line, and onMeasure uses it as the view's thickness.
     */
    private float triangleDiameter;

    public DashFlowView(Context context) {
        this(context, null);
    }

    public DashFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DashFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimensions come back in pixels, and the int defaults are used as raw pixels when an
        // attribute is absent, so a missing dashWidth gives 100 px and a missing triangleDiameter
        // gives 5 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashFlowView);
        dashWidth = a.getDimension(R.styleable.DashFlowView_dashWidth, DEFAULT_DASH_WIDTH);
        lineHeight = a.getDimension(R.styleable.DashFlowView_lineHeight, DEFAULT_LINE_HEIGHT);
        lineWidth =  a.getDimension(R.styleable.DashFlowView_lineWidth, DEFAULT_LINE_WIDTH);
        lineColor  = a.getColor(R.styleable.DashFlowView_lineColor, DEFAULT_LINE_COLOR);
        dashOrientation = a.getInteger(R.styleable.DashFlowView_arrow_direction, DEFAULT_DASH_ORIENTATION);
        triangleBgColor = a.getColor(R.styleable.DashFlowView_triangleBgColor, DEFAULT_TRIANGLE_COLOR);
        triangleDiameter = a.getDimension(R.styleable.DashFlowView_triangleDiameter, 5);
        a.recycle();

        // Both branches give cornerPathEffect a 10 dp radius; they differ only in the value of
        // PATH_CORNER_RADIUS.
        if (Build.VERSION.SDK_INT > 22) {
            cornerPathEffect = new CornerPathEffect(SizeUtils.dip2px(context, 10));
            PATH_CORNER_RADIUS = 0;
        } else {
            PATH_CORNER_RADIUS = SizeUtils.dip2px(context, 10);
            cornerPathEffect = new CornerPathEffect(PATH_CORNER_RADIUS);
        }

        // The paints capture lineHeight, lineColor, lineWidth, dashWidth and triangleBgColor at
        // this point, so these fields must be read from the attributes first.
        mPaint = createPathPaint();
        mBgPaint = createBgPathPaint();
    }

    private Paint createPathPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHeight);
        paint.setColor(lineColor);
        // Each dash and each gap is an eighth of the configured length, with 1 px used only when
        // that quotient is exactly zero; the 100 px defaults give 12.5 px dashes and 12.5 px gaps.
        // ComposePathEffect applies the corner effect first and then dashes the result.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{lineWidth / 8 == 0 ? 1 : lineWidth / 8, dashWidth / 8 == 0 ? 1 : dashWidth / 8}, 0);
        paint.setPathEffect(new ComposePathEffect(dashPathEffect, cornerPathEffect));
        return paint;
    }

    private Paint createBgPathPaint() {
        Paint paint = new Paint();
        paint.setColor(triangleBgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(8);
        return paint;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Endpoints are computed only on the first layout; later layouts reuse them, even when the
        // size has changed.
        if (pointF1 == null) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
            // The division is done in integers before the value becomes a float, so the half pixel
            // is dropped: an inner width of 101 gives 50.
            centerH = (mWidth - paddingLeft - paddingRight) / 2;
            centerV = mHeight / 2;
            // A horizontal line runs along the vertical middle from the left padding edge to the
            // right one; a vertical line runs along centerH from the top padding edge to the
            // bottom one.
            if (dashOrientation == ORIENTATION_HORIZONTAL_RIGHT || dashOrientation == ORIENTATION_HORIZONTAL_LEFT) {
                pointF1 = new PointF(paddingLeft, centerV);
                pointF2 = new PointF(mWidth - paddingRight, centerV);
            } else {
                pointF1 = new PointF(centerH, paddingTop);
                pointF2 = new PointF(centerH, mHeight - paddingBottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size becomes the measured size; padding is applied later in onLayout. The
        // thickness across the line is always the triangle size, cast to int.
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (dashOrientation == ORIENTATION_HORIZONTAL_RIGHT || dashOrientation == ORIENTATION_HORIZONTAL_LEFT) {
            setMeasuredDimension(widthSize, (int) triangleDiameter);
        } else {
            setMeasuredDimension((int) triangleDiameter, heightSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (dashOrientation) {
            default:
            case ORIENTATION_HORIZONTAL_RIGHT:
                drawHorizontalTriangle(canvas);
                drawHorizontalLine(canvas);
            case ORIENTATION_HORIZONTAL_LEFT:
                drawHorizontalTriangle(canvas);
                drawHorizontalLine(canvas);
            case ORIENTATION_VERTICAL_BOTTOM:
                drawVerticalTriangle(canvas);
                drawVerticalLine(canvas);
            case ORIENTATION_VERTICAL_TOP:
                drawVerticalTriangle(canvas);
                drawVerticalLine(canvas);
        }
    }

    /**
     * 绘制水平方向的箭头三角形
     */
    public void drawHorizontalTriangle(Canvas canvas) {
        // Returns without drawing until onLayout has set the endpoints. Each draw method checks
        // dashOrientation itself and draws nothing for a direction that does not match it.
        if (pointF1 == null || pointF2 == null) {
            return;
        }
        Path path = new Path();
        // LEFT puts the tip at pointF1 and the base half a diameter to the right. With
        // triangleDiameter 20 and pointF1 at (0,10), the tip is at (0,10) and the base runs from
        // (10,20) to (10,0), so the triangle fills the view's height.
        if (dashOrientation == ORIENTATION_HORIZONTAL_LEFT) {
            path.moveTo(pointF1.x, pointF1.y);
            path.lineTo(pointF1.x + triangleDiameter / 2, pointF1.y + triangleDiameter / 2);
            path.lineTo(pointF1.x + triangleDiameter / 2, pointF1.y - triangleDiameter / 2);
            path.close();
            canvas.drawPath(path, mBgPaint);
        } else if (dashOrientation == ORIENTATION_HORIZONTAL_RIGHT) {
            path.moveTo(pointF2.x, pointF2.y);
            path.lineTo(pointF2.x - triangleDiameter / 2, pointF2.y + triangleDiameter / 2);
            path.lineTo(pointF2.x - triangleDiameter / 2, pointF2.y - triangleDiameter / 2);
            path.close();
            canvas.drawPath(path, mBgPaint);
        }

    }

    /**
     * 绘制竖直方向的箭头三角形
     */
    public void drawVerticalTriangle(Canvas canvas) {
        if (pointF1 == null || pointF2 == null) {
            return;
        }

        Path path = new Path();
        // TOP puts the tip at pointF1 and a base of width triangleDiameter half a diameter below
        // it; BOTTOM mirrors this at pointF2, with the base above the tip.
        if (dashOrientation == ORIENTATION_VERTICAL_TOP) {
            path.moveTo(pointF1.x, pointF1.y);
            path.lineTo(pointF1.x + triangleDiameter / 2, pointF1.y + triangleDiameter / 2);
            path.lineTo(pointF1.x - triangleDiameter / 2, pointF1.y + triangleDiameter / 2);
            path.close();
            canvas.drawPath(path, mBgPaint);
        } else if (dashOrientation == ORIENTATION_VERTICAL_BOTTOM) {
            path.moveTo(pointF2.x, pointF2.y);
            path.lineTo(pointF2.x - triangleDiameter / 2, pointF2.y - triangleDiameter / 2);
            path.lineTo(pointF2.x + triangleDiameter / 2, pointF2.y - triangleDiameter / 2);
            path.close();
            canvas.drawPath(path, mBgPaint);
        }

    }

    public void drawHorizontalLine(Canvas canvas) {
        if (pointF1 == null || pointF2 == null) {
            return;
        }
        Path path = new Path();
        // The path starts at the end away from the arrowhead, so the dash offset, and with it the
        // motion from updateUI, runs toward the arrow.
        if (dashOrientation == ORIENTATION_HORIZONTAL_LEFT) {
            path.moveTo(pointF2.x, pointF2.y);
            path.lineTo(pointF1.x, pointF1.y);
            canvas.drawPath(path, mPaint);
        } else if (dashOrientation == ORIENTATION_HORIZONTAL_RIGHT) {
            path.moveTo(pointF1.x, pointF1.y);
            path.lineTo(pointF2.x, pointF2.y);
            canvas.drawPath(path, mPaint);
        }

    }

    public void drawVerticalLine(Canvas canvas) {
        if (pointF1 == null || pointF2 == null) {
            return;
        }
        Path path = new Path();
        // Follows the same rule as the horizontal line: TOP runs from bottom to top and BOTTOM
        // runs from top to bottom.
        if (dashOrientation == ORIENTATION_VERTICAL_TOP) {
            path.moveTo(pointF2.x, pointF2.y);
            path.lineTo(pointF1.x, pointF1.y);
            canvas.drawPath(path, mPaint);
        } else if (dashOrientation == ORIENTATION_VERTICAL_BOTTOM) {
            path.moveTo(pointF1.x, pointF1.y);
            path.lineTo(pointF2.x, pointF2.y);
            canvas.drawPath(path, mPaint);
        }

    }

    public int getDashOrientation() {
        return dashOrientation;
    }

    /**
     * Only triggers a repaint; the endpoints from onLayout and the measured size are not
     * recomputed.
     */
    public void setDashOrientation(int dashOrientation) {
        this.dashOrientation = dashOrientation;
        postInvalidate();
    }

    /**
     * Advances the dash animation by one step. phase drops by lineWidth / 8, for example 0, -12.5,
     * -25 with the default 100 px, and a new pattern with lineWidth as the dash and dashWidth as
     * the gap replaces mPaint's effect.
     */
    public void updateUI() {
        phase -= (lineWidth / 8 == 0 ? 1 : lineWidth / 8);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{lineWidth, dashWidth}, phase);
        // The paints are recreated here only if missing; the constructor normally sets both.
        if (mPaint == null) {
            mPaint = createPathPaint();
        }
        if (mBgPaint == null) {
            mBgPaint = createBgPathPaint();
        }
        mPaint.setPathEffect(new ComposePathEffect(dashPathEffect, cornerPathEffect));
        // Invalidates the area from the origin to mWidth by mHeight, both of which stay zero until
        // onLayout has run; postInvalidate lets a non-UI thread call this.
        postInvalidate(0, 0, mWidth, mHeight);
    }

    public static final int UPDATE_INTERVAL = 50;
}
