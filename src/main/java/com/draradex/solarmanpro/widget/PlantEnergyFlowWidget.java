/*
 * Draws an animated diagram of six dashed tracks running toward or away from a centre image, with
 * an arrow bitmap on each moving track. A caller passes six FlowStatus values to updateFlowStatus,
 * which stores them, requests a layout and starts a 25 ms handler loop. onLayout computes the
 * anchor points from the measured size and padding, and updateUi then rebuilds the track paths and
 * has updateArrow place the arrows. Whether entries 1 and 2 are HIDE decides which of three track
 * layouts is built. Each loop tick shifts the dash phase of IN and OUT tracks in opposite
 * directions, recolours or drops paints by status, and invalidates the view so onDraw paints
 * tracks, arrows and the centre image.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.solarmanpro.R;

/**
 * Holds all drawing state in parallel arrays of six, indexed the same way as the status array.
 */
public class PlantEnergyFlowWidget extends View {

    /**
     * Delay in milliseconds between animation ticks of UpdateRunnable.
     */
    private final int UPDATE_INVERTAL = 25;
    private final int FLOW_COLOR = Color.parseColor("#ff0083ff");
    private final int DISABLE_COLOR = Color.parseColor("#ffc3c3c3");
    /**
     * One runnable is reused for every post, so removeCallbacksAndMessages can cancel the loop
     * before it is restarted.
     */
    private UpdateRunnable mUpdateRunnable;
    /**
     * Created lazily on the first updateFlowStatus call. The no-argument Handler binds to the
     * calling thread's Looper, so that call must come from a thread that has one.
     */
    private Handler mHandler;
    /**
     * A null path, paint or matrix at an index means that part of the track is not drawn.
     */
    private Path[] mPaths = new Path[6];
    private Paint[] mPathPaints = new Paint[6];
    /**
     * Dash phase per track, moved by one step each tick. Because the array holds ints, fractional
     * steps are truncated.
     */
    private int[] mPathPhasees = new int[6];
    private Matrix[] mArrowMatrixs = new Matrix[6];

    //如果android版本是6以上的 ，则平铺间隔为3dp，圆角由CornerPathEffect处理
    private final int POINT_PADDING;
    /**
     * Shared by every path paint, so corner rounding stays the same when each tick replaces the
     * dash effect.
     */
    private final CornerPathEffect cornerPathEffect;
    /**
     * Zero on newer SDKs. On older ones, arrows are pulled back from a track's inner end by this
     * many pixels.
     */
    private final int PATH_CORNER_RADIUS;
    private final float DASH_ON;//虚线通路长度
    private final float DASH_OFF;//虚线空路长度
    private final int STROKE_WIDTH;
    /**
     * Height of the band kept below the diagram for track 4, which starts this far below the
     * diagram's bottom edge.
     */
    private final float INTERVAL_HEIGHT;

    private final Bitmap mArrowBitmap;
    /**
     * Used to offset the bitmap so that its centre, not its top-left corner, lands on an anchor
     * point.
     */
    private final float mArrowHalfWith;
    private final float mArrowHalfHeight;

    private final Bitmap mCenterBitmap;
    /**
     * Half the centre bitmap's width, used for both axes when the image is centred and when track
     * ends are spaced around it.
     */
    private final float mCenterRadius;
    private final Paint mArrowPaint;


    /**
     * Null until updateFlowStatus is first called. updateUi and updateArrow return early until
     * then.
     */
    private FlowStatus[] mFlowStatuses;

    /**
     * The measured width. mHeight is the measured height minus INTERVAL_HEIGHT, so it covers the
     * diagram area without the bottom band.
     */
    private int mWidth;
    private int mHeight;

    //四个拐点
    private PointF mPTL1;
    /**
     * Along each corner track, point 1 is the outer corner, point 2 the turn at pointMargin
     * height, and point 3 the inner end beside the centre image.
     */
    private PointF mPTL2;
    private PointF mPTL3;
    private PointF mPBL1;
    private PointF mPBL2;
    private PointF mPBL3;

    private PointF mPTR1;
    private PointF mPTR2;
    private PointF mPTR3;
    private PointF mPBR1;
    private PointF mPBR2;
    private PointF mPBR3;

    //中间节点
    private PointF mTCenter;
    /**
     * mBCenterP sits INTERVAL_HEIGHT below mBCenter, at the bottom of the reserved band. The N
     * points are the inner track ends nearest the centre image.
     */
    private PointF mBCenter;
    private PointF mBCenterP;
    private PointF mTCenterN;
    private PointF mBCenterN;

    //中中间节点
    private PointF mLCenter;
    /**
     * Mid-height points on the left and right edges, plus the inner ends level with the centre.
     * These are used when one corner pair is hidden.
     */
    private PointF mRCenter;
    private PointF mLCenterN;
    private PointF mRCenterN;


    public PlantEnergyFlowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // From SDK 23 up, tracks stop 3 dp short of the centre image and arrows sit at the exact
        // inner ends. Below that, POINT_PADDING is negative, so tracks run 5 dp into the image,
        // and arrows are offset by the 10 dp corner radius.
        if (Build.VERSION.SDK_INT > 22) {
            POINT_PADDING = SizeUtils.dip2px(context, 3);
            PATH_CORNER_RADIUS = 0;
            cornerPathEffect = new CornerPathEffect(SizeUtils.dip2px(context, 10));
        } else {
            POINT_PADDING = SizeUtils.dip2px(context, -5);
            PATH_CORNER_RADIUS = SizeUtils.dip2px(context, 10);
            cornerPathEffect = new CornerPathEffect(PATH_CORNER_RADIUS);
        }
        DASH_ON = SizeUtils.dip2px(context, 2);
        DASH_OFF = SizeUtils.dip2px(context, 1);
        STROKE_WIDTH = SizeUtils.dip2px(context, 2);
        INTERVAL_HEIGHT = SizeUtils.dip2px(context, 40);


        mArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flow_arrow);
        // Integer division, so an odd bitmap size loses half a pixel.
        mArrowHalfWith = mArrowBitmap.getWidth() / 2;
        mArrowHalfHeight = mArrowBitmap.getHeight() / 2;

        mCenterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flow_center);
        mCenterRadius = mCenterBitmap.getWidth() / 2;

        mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        for (int i = 0; i < mPathPaints.length; i++) {
            mPathPaints[i] = createPathPaint();
        }
        mUpdateRunnable = new UpdateRunnable();
    }

    /**
     * Builds a stroke paint in the flow colour with a dash at phase zero. ComposePathEffect
     * applies the corner rounding first and then dashes the rounded path. The paint is built at
     * construction and again whenever a track returns after HIDE.
     */
    private Paint createPathPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(FLOW_COLOR);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{DASH_ON, DASH_OFF}, 0);
        paint.setPathEffect(new ComposePathEffect(dashPathEffect, cornerPathEffect));
        return paint;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mPTL1 == null) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            mWidth = getMeasuredWidth();
            // Removing the band keeps the diagram's vertical centre, and so the centre image,
            // above the strip that track 4 crosses.
            mHeight = getMeasuredHeight() - (int) INTERVAL_HEIGHT;

            // With mHeight 400 and mCenterRadius 30, pointMargin is 185. That is the y of the
            // upper horizontal runs; the lower runs mirror it at 400 - 185 = 215.
            float pointMargin = (mHeight - mCenterRadius) / 2;
            // With width 600, no padding, POINT_PADDING 9 and radius 30: (600 - 18 - 60) / 2 =
            // 261. The left runs end at x 261 and the right runs at 339, each 9 px clear of an
            // image spanning x 270 to 330.
            float marginHorizontal = (mWidth - POINT_PADDING * 2 - mCenterRadius * 2 - paddingLeft - paddingBottom) / 2;
            //TL左上角 TR右上角 BL左下角 BR右下角
            mPTL1 = new PointF(paddingLeft, paddingTop);
            mPTL2 = new PointF(paddingLeft, pointMargin);
            mPTL3 = new PointF(paddingLeft + marginHorizontal, pointMargin);
            mPTR1 = new PointF(mWidth - paddingRight, paddingTop);
            mPTR2 = new PointF(mWidth - paddingRight, pointMargin);
            mPTR3 = new PointF(mWidth - marginHorizontal - paddingRight, pointMargin);
            mPBL1 = new PointF(paddingLeft, mHeight - paddingBottom);
            mPBL2 = new PointF(paddingLeft, mHeight - pointMargin);
            mPBL3 = new PointF(paddingLeft + marginHorizontal, mHeight - pointMargin);
            mPBR1 = new PointF(mWidth - paddingRight, mHeight - paddingBottom);
            mPBR2 = new PointF(mWidth - paddingRight, mHeight - pointMargin);
            mPBR3 = new PointF(mWidth - marginHorizontal - paddingRight, mHeight - pointMargin);

            mTCenter = new PointF(mWidth / 2, paddingTop);
            // With the same numbers: (400 - 18 - 60) / 2 = 161, which is 9 px above the image top
            // at 200 - 30 = 170.
            mTCenterN = new PointF(mWidth / 2, paddingTop + (mHeight - POINT_PADDING * 2 - mCenterRadius * 2 - paddingBottom - paddingTop) / 2);
            mBCenter = new PointF(mWidth / 2, mHeight - paddingBottom);
            mBCenterP = new PointF(mWidth / 2, mHeight - paddingBottom + INTERVAL_HEIGHT);
            // With the same numbers this is 200 + 30 + 9 = 239, just below the image. Track 4
            // always ends here, and so does track 3 when index 2 is hidden.
            mBCenterN = new PointF(mWidth / 2, mHeight / 2 + mCenterRadius + POINT_PADDING);

            mLCenter = new PointF(paddingLeft, mHeight / 2);
            mLCenterN = new PointF(paddingLeft + marginHorizontal, mHeight / 2);
            mRCenter = new PointF(mWidth - paddingRight, mHeight / 2);
            mRCenterN = new PointF(mWidth - marginHorizontal - paddingRight, mHeight / 2);
        }
        // Runs on every layout, not only the first, so status changes rebuild paths against the
        // stored points.
        updateUi();
    }

    /**
     * Rebuilds the six paths from the current statuses. It reuses or recreates each Path, builds
     * tracks 0 to 3 in one of three layouts, adds the vertical tracks 4 and 5 unless they are
     * hidden, then places the arrows.
     */
    private void updateUi() {
        if (mFlowStatuses == null) return;
        //调整轨道
        for (int i = 0; i < mPaths.length; i++) {
            // Paths set to null on an earlier pass are recreated here, so a track can reappear
            // once its status leaves HIDE.
            if (mPaths[i] == null) {
                mPaths[i] = new Path();
            } else {
                mPaths[i].reset();
            }
        }
        // With both 1 and 2 shown, all four tracks are L-shaped: down or up from a corner, then
        // across to an inner end at pointMargin height.
        if (mFlowStatuses[1] != FlowStatus.HIDE && mFlowStatuses[2] != FlowStatus.HIDE) {
            mPaths[0].moveTo(mPTL1.x, mPTL1.y);
            mPaths[0].lineTo(mPTL2.x, mPTL2.y);
            mPaths[0].lineTo(mPTL3.x, mPTL3.y);
            mPaths[1].moveTo(mPTR1.x, mPTR1.y);
            mPaths[1].lineTo(mPTR2.x, mPTR2.y);
            mPaths[1].lineTo(mPTR3.x, mPTR3.y);
            mPaths[2].moveTo(mPBL1.x, mPBL1.y);
            mPaths[2].lineTo(mPBL2.x, mPBL2.y);
            mPaths[2].lineTo(mPBL3.x, mPBL3.y);
            mPaths[3].moveTo(mPBR1.x, mPBR1.y);
            mPaths[3].lineTo(mPBR2.x, mPBR2.y);
            mPaths[3].lineTo(mPBR3.x, mPBR3.y);
        } else if (mFlowStatuses[1] == FlowStatus.HIDE) {
            mPaths[0].moveTo(mTCenter.x, mTCenter.y);
            mPaths[0].lineTo(mTCenterN.x, mTCenterN.y);
            mPaths[1] = null;
            mPaths[2].moveTo(mPBL1.x, mPBL1.y);
            mPaths[2].lineTo(mLCenter.x, mLCenter.y);
            mPaths[2].lineTo(mLCenterN.x, mLCenterN.y);
            mPaths[3].moveTo(mPBR1.x, mPBR1.y);
            mPaths[3].lineTo(mRCenter.x, mRCenter.y);
            mPaths[3].lineTo(mRCenterN.x, mRCenterN.y);
        } else if (mFlowStatuses[2] == FlowStatus.HIDE) {
            mPaths[0].moveTo(mPTL1.x, mPTL1.y);
            mPaths[0].lineTo(mLCenter.x, mLCenter.y);
            mPaths[0].lineTo(mLCenterN.x, mLCenterN.y);
            mPaths[2] = null;
            mPaths[1].moveTo(mPTR1.x, mPTR1.y);
            mPaths[1].lineTo(mRCenter.x, mRCenter.y);
            mPaths[1].lineTo(mRCenterN.x, mRCenterN.y);
            mPaths[3].moveTo(mBCenter.x, mBCenter.y);
            mPaths[3].lineTo(mBCenterN.x, mBCenterN.y);
        }
        if (mFlowStatuses[4] != FlowStatus.HIDE) {
            // Runs from the bottom of the band up to just below the centre image.
            mPaths[4].moveTo(mBCenterP.x, mBCenterP.y);
            mPaths[4].lineTo(mBCenterN.x, mBCenterN.y);
        } else {
            mPaths[4] = null;
        }

        if (mFlowStatuses[5] != FlowStatus.HIDE) {
            // Uses the same vertical line as track 4, but both ends are moved by fixed pixel
            // amounts that are not scaled by density.
            mPaths[5].moveTo(mBCenterP.x, mBCenterP.y-750);
            mPaths[5].lineTo(mBCenterN.x, mBCenterN.y-140);
        } else {
            mPaths[5] = null;
        }

        //调整箭头
        updateArrow();
    }

    /**
     * For most IN or OUT tracks, the matrix translates the bitmap centre onto an anchor and then
     * rotates about that same point. IN arrows sit at the inner end and OUT arrows at the outer
     * end. The anchor follows the same layout choice as updateUi.
     */
    private void updateArrow() {
        if (mFlowStatuses == null) return;
        // Matrices nulled on the previous pass are recreated, so a track that becomes IN or OUT
        // gets one.
        for (int i = 0; i < mArrowMatrixs.length; i++) {
            if (mArrowMatrixs[i] == null) {
                mArrowMatrixs[i] = new Matrix();
            } else {
                mArrowMatrixs[i].reset();
            }
        }
        for (int i = 0; i < mFlowStatuses.length; i++) {
            // STATIC, DISABLE and HIDE leave the matrix null, so onDraw draws no arrow for them.
            switch (mFlowStatuses[i]) {
                case IN:
                    if (i == 0) {
                        if (mFlowStatuses[1] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mTCenterN.x - mArrowHalfWith, mTCenterN.y - mArrowHalfHeight - PATH_CORNER_RADIUS);
                            // Rotating about the point the translate just put the bitmap centre on
                            // turns the arrow in place without moving it.
                            mArrowMatrixs[i].postRotate(180, mTCenterN.x, mTCenterN.y - PATH_CORNER_RADIUS);
                        } else if (mFlowStatuses[2] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mLCenterN.x - PATH_CORNER_RADIUS - mArrowHalfWith, mLCenterN.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(90, mLCenterN.x - PATH_CORNER_RADIUS, mLCenterN.y);
                        } else {
                            mArrowMatrixs[i].postTranslate(mPTL3.x - PATH_CORNER_RADIUS - mArrowHalfWith, mPTL3.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(90, mPTL3.x - PATH_CORNER_RADIUS, mPTL3.y);
                        }
                    } else if (i == 1) {
                        if (mFlowStatuses[1] == FlowStatus.HIDE || mFlowStatuses[2] == FlowStatus.HIDE) {
                            if (mFlowStatuses[2] == FlowStatus.HIDE) {
                                mArrowMatrixs[i].postTranslate(mRCenterN.x + PATH_CORNER_RADIUS - mArrowHalfWith, mRCenterN.y - mArrowHalfHeight);
                                mArrowMatrixs[i].postRotate(270, mRCenterN.x + PATH_CORNER_RADIUS, mRCenterN.y);
                            } else {
                                // With index 1 hidden there is no track 1 path, so no arrow
                                // either.
                                mArrowMatrixs[i] = null;
                            }
                        } else {
                            mArrowMatrixs[i].postTranslate(mPTR3.x + PATH_CORNER_RADIUS - mArrowHalfWith, mPTR3.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(270, mPTR3.x + PATH_CORNER_RADIUS, mPTR3.y);
                        }
                    } else if (i == 2) {
                        if (mFlowStatuses[2] == FlowStatus.HIDE) {
                            mArrowMatrixs[i] = null;
                        } else if (mFlowStatuses[1] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mLCenterN.x - PATH_CORNER_RADIUS - mArrowHalfWith, mLCenterN.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(90, mLCenterN.x - PATH_CORNER_RADIUS, mLCenterN.y);
                        } else {
                            mArrowMatrixs[i].postTranslate(mPBL3.x - PATH_CORNER_RADIUS - mArrowHalfWith, mPBL3.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(90, mPBL3.x - PATH_CORNER_RADIUS, mPBL3.y);
                        }
                    } else if (i == 3) {
                        if (mFlowStatuses[2] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mBCenterN.x - mArrowHalfWith, mBCenterN.y - mArrowHalfHeight + PATH_CORNER_RADIUS);
                        } else if (mFlowStatuses[1] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mRCenterN.x + PATH_CORNER_RADIUS - mArrowHalfWith, mRCenterN.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(270, mRCenterN.x + PATH_CORNER_RADIUS, mRCenterN.y);
                        } else {
                            mArrowMatrixs[i].postTranslate(mPBR3.x + PATH_CORNER_RADIUS - mArrowHalfWith, mPBR3.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(270, mPBR3.x + PATH_CORNER_RADIUS, mPBR3.y);
                        }
                    } else if (i == 4) {
                        // No rotation, so the arrow keeps the bitmap's own orientation, shifted
                        // down by the corner radius on older SDKs.
                        mArrowMatrixs[i].postTranslate(mBCenterN.x - mArrowHalfWith, mBCenterN.y - mArrowHalfHeight + PATH_CORNER_RADIUS);
                    }

                    else if (i == 5) {
                        mArrowMatrixs[i].postTranslate(mBCenterP.x - mArrowHalfWith, mBCenterP.y - mArrowHalfHeight+335);
                        // The pivot is mBCenterP, not the bitmap centre, so the position is
                        // mirrored too. A bitmap centred 335 px below mBCenterP ends up centred
                        // 335 px above it.
                        mArrowMatrixs[i].postRotate(180, mBCenterP.x , mBCenterP.y );
                    }
                    break;
                case OUT:
                    mArrowMatrixs[i] = new Matrix();
                    if (i == 0) {
                        if (mFlowStatuses[1] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mTCenter.x - mArrowHalfWith, mTCenter.y - mArrowHalfHeight);
                        } else {
                            mArrowMatrixs[i].postTranslate(mPTL1.x - mArrowHalfWith, mPTL1.y - mArrowHalfHeight);
                        }
                    } else if (i == 1) {
                        if (mFlowStatuses[1] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mBCenter.x - mArrowHalfWith, mBCenter.y - mArrowHalfHeight);
                        } else {
                            mArrowMatrixs[i].postTranslate(mPTR1.x - mArrowHalfWith, mPTR1.y - mArrowHalfHeight);
                        }
                    } else if (i == 2) {
                        if (mFlowStatuses[2] == FlowStatus.HIDE) {
                            mArrowMatrixs[i] = null;
                        } else {
                            mArrowMatrixs[i].postTranslate(mPBL1.x - mArrowHalfWith, mPBL1.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(180, mPBL1.x, mPBL1.y);
                        }
                    } else if (i == 3) {
                        if (mFlowStatuses[2] == FlowStatus.HIDE) {
                            mArrowMatrixs[i].postTranslate(mBCenter.x - mArrowHalfWith, mBCenter.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(180, mBCenter.x, mBCenter.y);
                        } else {
                            mArrowMatrixs[i].postTranslate(mPBR1.x - mArrowHalfWith, mPBR1.y - mArrowHalfHeight);
                            mArrowMatrixs[i].postRotate(180, mPBR1.x, mPBR1.y);
                        }
                    } else if (i == 5) {
                        // Places the arrow 750 px above mBCenterP, the same point where path 5
                        // starts.
                        mArrowMatrixs[i].postTranslate(mBCenterP.x - mArrowHalfWith, mBCenterP.y - mArrowHalfHeight - 750);
                    } else {
                        // Only track 4 reaches this branch. Its arrow sits at the outer end, the
                        // bottom of the band, turned 180 degrees.
                        mArrowMatrixs[i].postTranslate(mBCenterP.x - mArrowHalfWith, mBCenterP.y - mArrowHalfHeight);
                        mArrowMatrixs[i].postRotate(180, mBCenterP.x, mBCenterP.y);
                    }
                    break;
                case DISABLE:
                case STATIC:
                case HIDE:
                    mArrowMatrixs[i] = null;
                    break;
            }
        }
    }

    /**
     * Requires exactly six non-null statuses and throws IllegalArgumentException before any state
     * changes otherwise. It then requests a layout so paths and arrows are rebuilt, and restarts
     * the animation loop.
     */
    public void updateFlowStatus(FlowStatus... flowStatuses) throws IllegalArgumentException {
        if (flowStatuses == null || flowStatuses.length != 6) {
            throw new IllegalArgumentException("flow status is error");
        } else {
            for (FlowStatus flowStatuse : flowStatuses) {
                if (flowStatuse == null) {
                    throw new IllegalArgumentException("flow status is error");
                }
            }
        }
        this.mFlowStatuses = flowStatuses;
        requestLayout();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Clearing pending posts first keeps a single loop running, however often statuses are
        // updated.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mUpdateRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mPathPaints.length; i++) {
            if (mPathPaints[i] != null && mPaths[i] != null) {
                canvas.drawPath(mPaths[i], mPathPaints[i]);
            }
            if (mArrowMatrixs[i] != null) {
                canvas.drawBitmap(mArrowBitmap, mArrowMatrixs[i], mArrowPaint);
            }
            // Drawn inside the loop, so the last pass puts the centre image over every track and
            // arrow.
            canvas.drawBitmap(mCenterBitmap, mWidth / 2 - mCenterRadius, mHeight / 2 - mCenterRadius, mArrowPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each tick updates every track's paint from its status, invalidates the view including the
     * bottom band, and reposts itself after UPDATE_INVERTAL ms. It keeps running until the
     * handler's messages are removed.
     */
    public class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            if (mPaths == null) {
                mHandler.postDelayed(mUpdateRunnable, UPDATE_INVERTAL);
                return;
            }
            for (int i = 0; i < mPathPhasees.length; i++) {
                switch (mFlowStatuses[i]) {
                    case IN:
                        // IN lowers the phase and OUT raises it, so dashes travel in opposite
                        // directions. The step is DASH_ON / 4, but at least 1. For DASH_ON 6 px
                        // the step is 1.5, and the int compound assignment truncates it, so an IN
                        // phase goes 0, -1, -2 and an OUT phase goes 0, 1, 2.
                        mPathPhasees[i] -= DASH_ON/4 < 1 ? 1 : DASH_ON/4;
                        DashPathEffect in = new DashPathEffect(new float[]{DASH_ON, DASH_OFF}, mPathPhasees[i]);
                        if (mPathPaints[i]==null){
                            mPathPaints[i] = createPathPaint();
                        }
                        mPathPaints[i].setColor(FLOW_COLOR);
                        mPathPaints[i].setPathEffect(new ComposePathEffect(in, cornerPathEffect));
                        break;
                    case OUT:
                        mPathPhasees[i] += DASH_ON/4 < 1 ? 1 : DASH_ON/4;
                        DashPathEffect out = new DashPathEffect(new float[]{DASH_ON, DASH_OFF}, mPathPhasees[i]);
                        if (mPathPaints[i]==null){
                            mPathPaints[i] = createPathPaint();
                        }
                        mPathPaints[i].setColor(FLOW_COLOR);
                        mPathPaints[i].setPathEffect(new ComposePathEffect(out, cornerPathEffect));
                        break;
                    case DISABLE:
                        // Reuses the stored phase without changing it, so the grey dashes stand
                        // still.
                        DashPathEffect disable = new DashPathEffect(new float[]{DASH_ON, DASH_OFF}, mPathPhasees[i]);
                        if (mPathPaints[i]==null){
                            mPathPaints[i] = createPathPaint();
                        }
                        // The grey set here stays until IN, OUT or STATIC sets the flow colour
                        // again, or the paint is rebuilt after a HIDE.
                        mPathPaints[i].setColor(DISABLE_COLOR);
                        mPathPaints[i].setPathEffect(new ComposePathEffect(disable, cornerPathEffect));
                        break;
                    case HIDE:
                        // Dropping the paint hides the track in onDraw. A later non-HIDE status
                        // builds a fresh paint through createPathPaint.
                        mPathPaints[i] = null;
                        break;
                    case STATIC:
                        if (mPathPaints[i]==null){
                            mPathPaints[i] = createPathPaint();
                        }
                        // The paint's existing dash effect is kept, so the dashes freeze where
                        // they were, in the flow colour.
                        mPathPaints[i].setColor(FLOW_COLOR);
                        break;
                }
            }

            // The invalidated height adds the bottom band back, so track 4 is redrawn as well.
            postInvalidate(0, 0, mWidth, mHeight + (int) INTERVAL_HEIGHT);
            mHandler.postDelayed(mUpdateRunnable, UPDATE_INVERTAL);
        }
    }

    /**
     * Per-track status. IN and OUT animate the dashes with an arrow at the inner or outer end.
     * STATIC and DISABLE show a still track with no arrow, in the flow colour or in grey. HIDE
     * removes both the track and its arrow.
     */
    public enum FlowStatus {
        IN,//流入
        OUT,//流出
        STATIC,//固定
        DISABLE,//断开
        HIDE//隐藏
    }
}
