/*
 * Custom Android view that draws eight items around a central icon, each with an icon, a value and
 * a label, and joins each item to the center with a polyline along which a small triangle bitmap
 * moves. Styled attributes and defaults are read once in the constructor. updateFlowUI then swaps
 * in item data, reloads icons and paints, and requests layout. onLayout derives anchor points from
 * the laid-out size, padding and bitmap sizes, and rebuilds the paths and their PathMeasures. A
 * looping ValueAnimator supplies a 0–1 phase that onDraw turns into each triangle's position along
 * its path.
 */
package com.draradex.commonwidget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.commonutil.log.Logger;
import com.draradex.commonwidget.R;
import com.draradex.commonwidget.bean.FlowItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Item indexes map to fixed slots: 0 top left, 1 top center, 2 top right, 3 middle left, 4 middle
 * right, 5 bottom left, 6 bottom center, 7 bottom right, with the center bitmap in the middle. The
 * view listens to its own animator, so every animation frame leads to a redraw.
 */
public class RealTimeFlowView extends View implements ValueAnimator.AnimatorUpdateListener {

    // region ----- 点位说明----- //
    /**
     * PTL0                                             PTR0
     * PTL1     PTC1                         PTC2       PTR1
     * PTL2     PTC3       PTL3   PTR3       PTC4       PTR2
     * <p>
     * LCenter             LCenterN  RCenterN           RCenter
     * <p>
     * PBL2     PBC3       PBL3   PBR3       PBC4       PBR2
     * PBL1     PBC1                         PBC2       PBR1
     * PBL0                                             PBR0
     */

    /** 上方最左边 */
    private PointF mPTL0;
    /** 上方左边第一个 */
    private PointF mPTL1;
    /** 上方左边第二 */
    private PointF mPTL2;
    /** 上方左边第三 */
    private PointF mPTL3;
    /** 上方中间左边 */
    private PointF mPTC1;
    /** 上方中间右边 */
    private PointF mPTC2;
    /** 上方最右边 */
    private PointF mPTR0;
    /** 上方右边第一个 */
    private PointF mPTR1;
    /** 上方右边第二 */
    private PointF mPTR2;
    /** 上方右边第三 */
    private PointF mPTR3;
    /** 左边第二 */
    private PointF mPTC3;
    /** 右边第二 */
    private PointF mPTC4;

    /** 中间最左边 */
    private PointF mLCenter;
    /** 中间左边 */
    private PointF mLCenterN;
    /** 中间最右边 */
    private PointF mRCenter;
    /** 中间右边 */
    private PointF mRCenterN;

    /** 中间最上边 */
    private PointF mTCenter;
    /** 中间上边 */
    private PointF mTCenterP;
    /** 中间上边 */
    private PointF mTCenterN;
    /** 中间上边：图标下方 */
    private PointF mTCenterL;
    /** 中间最下边 */
    private PointF mBCenter;
    /** 中间下边 */
    private PointF mBCenterP;
    /** 中间下边 */
    private PointF mBCenterN;
    /** 中间下边：图标上方 */
    private PointF mBCenterL;

    /** 下方最左边 */
    private PointF mPBL0;
    /** 下方左边第一个 */
    private PointF mPBL1;
    /** 下方左边第二 */
    private PointF mPBL2;
    /** 下方左边第三 */
    private PointF mPBL3;
    /** 下方中间左边 */
    private PointF mPBC1;
    /** 下方中间右边 */
    private PointF mPBC2;
    /** 下方最右边 */
    private PointF mPBR0;
    /** 下方右边第一个 */
    private PointF mPBR1;
    /** 下方右边第二 */
    private PointF mPBR2;
    /** 下方右边第三 */
    private PointF mPBR3;
    /** 左边第二 */
    private PointF mPBC3;
    /** 右边第二 */
    private PointF mPBC4;
    // endregion

    // region ----- 属性变量 ---- //
    private int mCurIndex;
    /**
     * Measured width and height. They are refreshed in onLayout and reused by onDraw for the
     * center icon position and for clamping right-side text. Both stay 0 until the first layout
     * pass.
     */
    private int mWidth;
    private int mHeight;
    /** Item图标宽度 */
    private float mImageWidth;
    /** Item图标高度 */
    private float mImageHeight;
    /**
     * Pixel size of the decoded center bitmap. onLayout uses half of each value to place the inner
     * path ends cl and cr and the band above and below the middle.
     */
    private float mCenterImageWidth;
    private float mCenterImageHeight;
    /** 当前需要显示的图标个数 */
    private final int TOTAL_ITEM = 8;
    /** 分布的总个数 */
    private int TOTAL_STEP = 25;
    /** 三角的半径 */
    private float mTriangleRadius;
    /** 是否需要刷新 */
    private boolean isNeedRefresh = false;
    /** 各个Item的数据 */
    private List<FlowItemEntity> mFlowItemEntities = new ArrayList<>();
    // endregion

    // region ----- 常量 ---- //
    private Context mContext = null;
    /**
     * Vertical gap between the padding edge and the top or bottom icon row. init replaces the 30
     * with the flowItemMarginVerticalSize attribute or its dimension default.
     */
    private float TOP_BOTTOM_MARGIN = 30;

    /**
     * Path color for items whose status is IN, OUT or STATIC and whose entity gives no path color
     * of its own; DISABLE_COLOR covers every other case.
     */
    private int FLOW_COLOR;
    private int DISABLE_COLOR;
    private float ITEM_HEIGHT;
    private float IMAGE_SIZE;
    private float LABEL_TEXT_SIZE;
    private float VALUE_TEXT_SIZE;
    private float TEXT_LINE_HEIGHT;
    private int LABEL_TEXT_COLOR;
    private int VALUE_TEXT_COLOR;
    private boolean LABEL_TEXT_BOLD = false;
    private boolean VALUE_TEXT_BOLD = true;

    /**
     * Stroke width of the path paints. A quarter of it is also added to the triangle's offset so
     * the triangle sits beside the line.
     */
    private float LINE_SIZE;
    private float LINE_CORNER_RADIUS;
    private int UPDATE_INTERVAL;
    /**
     * Milliseconds for one pass of the triangle from path start to path end; initAnimator falls
     * back to 4000 when this is zero or negative.
     */
    private int ANIMATION_DURATION;
    // endregion

    // region ----- 画笔 ----//
    private TextPaint mLabelPaint;
    private TextPaint mValuePaint;

    private Paint mImagePaint;
    /**
     * One stroke paint per item index. initPaint rebuilds them whenever data changes, so line
     * colors follow each item's status.
     */
    private Paint[] mPathPaints;
    // endregion

    // region ----- 位图/图标 ---- //
    private Bitmap mCenterBitmap;
    private Bitmap mTriangleBitmap;
    /**
     * Icon per item index. An entry is null when no resource applies; the draw methods then skip
     * the icon but still draw the path and text.
     */
    private Bitmap[] mBitmaps;
    // endregion

    // region ----- 路径 ----//
    private List<List<PointF>> mPointFList = new ArrayList<>();
    /**
     * Polylines rebuilt in onLayout, one per index. A hidden item gets an empty path, and each
     * path starts at the end the triangle departs from.
     */
    private Path[] mPaths;
    /**
     * Paired with mPaths by index. drawTriangle reads length, position and tangent from these, and
     * a length of 0 suppresses the triangle.
     */
    private PathMeasure[] mPathMeasures;
    // endregion

    private int mCenterImageResId;
    private int mTriangleImageResId;
    /**
     * Stored together with a custom triangle bitmap by updateTriangleBitmap; defaults to RIGHT.
     */
    private FlowDirection mTriangleDirection;


    // region ----- 动画 ---- //
    private ValueAnimator mValueAnimator;
    /**
     * Fraction from 0 to 1 of each path's length at which the triangle is drawn; written by
     * onAnimationUpdate.
     */
    private float mAnimatorPhase;
    // endregion

    public RealTimeFlowView(Context context) {
        // Delegates with null attributes, so every styleable lookup in init falls back to its
        // resource default.
        this(context,null);
    }

    public RealTimeFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All per-item arrays share TOTAL_ITEM as their length. onLayout compares mPaths and
        // mPathMeasures against the point lists using these lengths, and initItemBitmap compares
        // the data list against mBitmaps.length.
        mPaths = new Path[TOTAL_ITEM];
        mPathPaints = new Paint[TOTAL_ITEM];
        mPathMeasures = new PathMeasure[TOTAL_ITEM];
        mBitmaps = new Bitmap[TOTAL_ITEM];
        // Default resources are set before init so initCenterBitmap and initTriangleBitmap have
        // something to decode.
        mCenterImageResId = R.mipmap.ic_real_time_flow_view_center;
        mTriangleImageResId = R.mipmap.ic_real_time_flow_view_triangle;
        mTriangleDirection = FlowDirection.RIGHT;
        UPDATE_INTERVAL = 80;
        ANIMATION_DURATION = 4000;
        mAnimatorPhase = 0;

        init(context, attrs, 0);
    }

    /**
     * Reads styled attributes, then builds state in the order later steps need: bitmaps first
     * because their sizes feed layout, then paints, anchor points, empty paths and the animator.
     * At this point mFlowItemEntities is still the empty list. So every path paint gets
     * DISABLE_COLOR and every icon its disabled variant.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        mContext = context;

        // Any value missing from the attribute set falls back to the library's own dimension and
        // color resources.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RealTimeFlowView);
        try{
            IMAGE_SIZE = typedArray.getDimension(R.styleable.RealTimeFlowView_flowItemImageSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_item_image_size));
            LABEL_TEXT_SIZE = typedArray.getDimension(R.styleable.RealTimeFlowView_flowItemLabelTextSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_item_label_text_size));
            VALUE_TEXT_SIZE = typedArray.getDimension(R.styleable.RealTimeFlowView_flowItemValueTextSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_item_value_text_size));
            TEXT_LINE_HEIGHT = typedArray.getDimension(R.styleable.RealTimeFlowView_flowItemTextLineHeight,
                    getResources().getDimension(R.dimen.real_time_flow_view_item_text_line_height));

            TOP_BOTTOM_MARGIN = typedArray.getDimension(R.styleable.RealTimeFlowView_flowItemMarginVerticalSize, getResources().getDimension(R.dimen.real_time_flow_view_margin_vertical_size));
            LINE_SIZE = typedArray.getDimension(R.styleable.RealTimeFlowView_flowLineSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_line_size));
            LINE_CORNER_RADIUS = typedArray.getDimension(R.styleable.RealTimeFlowView_flowLineCornerRadius,
                    getResources().getDimension(R.dimen.real_time_flow_view_line_corner_radius));
            TOTAL_STEP = typedArray.getInteger(R.styleable.RealTimeFlowView_flowStep, 25);
            UPDATE_INTERVAL = typedArray.getInteger(R.styleable.RealTimeFlowView_flowInterval, 80);
            ANIMATION_DURATION = typedArray.getInteger(R.styleable.RealTimeFlowView_flowDuration, 4000);
            FLOW_COLOR = typedArray.getColor(R.styleable.RealTimeFlowView_flowColor,
                    ContextCompat.getColor(mContext, R.color.real_time_flow_view_flow_color));
            DISABLE_COLOR = typedArray.getColor(R.styleable.RealTimeFlowView_flowDisableColor,
                    ContextCompat.getColor(mContext, R.color.real_time_flow_view_flow_disable_color));
            LABEL_TEXT_COLOR = typedArray.getColor(R.styleable.RealTimeFlowView_flowItemLabelTextColor,
                    ContextCompat.getColor(mContext, R.color.real_time_flow_view_text_label_color));
            VALUE_TEXT_COLOR = typedArray.getColor(R.styleable.RealTimeFlowView_flowItemValueTextColor,
                    ContextCompat.getColor(mContext,R.color.real_time_flow_view_text_value_color));
            LABEL_TEXT_BOLD = typedArray.getBoolean(R.styleable.RealTimeFlowView_flowItemLabelBold,false);
            VALUE_TEXT_BOLD = typedArray.getBoolean(R.styleable.RealTimeFlowView_flowItemValueBold,true);

        }finally {
            // Recycled in finally, so the TypedArray is released even if one of the lookups
            // throws.
            typedArray.recycle();
        }

        mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initCenterBitmap();
        initTriangleBitmap();
        initItemBitmap();
        initPaint();
        initPointF();
        initPath();
        initAnimator();
    }

    /**
     * Gives every index an empty Path, reusing existing objects, and creates any missing
     * PathMeasure. After updateFlowUI calls this, the paths stay empty until onLayout rebuilds
     * them.
     */
    private void initPath() {
        for (int i = 0; i < mPaths.length; i++) {
            if (mPaths[i] == null) {
                mPaths[i] = new Path();
            } else {
                mPaths[i].reset();
            }
        }
        for (int i = 0; i < mPathMeasures.length; i++) {
            if (mPathMeasures[i] == null) {
                mPathMeasures[i] = new PathMeasure();
            }
        }
    }

    /**
     * CornerPathEffect rounds the polyline corners only when the path is drawn. PathMeasure is
     * given the raw Path, so the triangle follows the sharp corners.
     */
    private Paint createPathPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LINE_SIZE);
        paint.setColor(color);

        paint.setPathEffect(new CornerPathEffect(LINE_CORNER_RADIUS));
        return paint;
    }

    /**
     * Builds an anti-aliased text paint; bold is simulated with fake bold rather than a bold
     * typeface.
     */
    private TextPaint createTextPaint(float textSize,int textColor,boolean isBold) {
        TextPaint paint = new TextPaint();
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(isBold);
        return paint;
    }

    /**
     * Recreates both text paints and all eight path paints. Color precedence per index is the
     * entity's own pathColorRes first, then FLOW_COLOR when the status is IN, OUT or STATIC, then
     * DISABLE_COLOR. A missing index or a null entity counts as not valid.
     */
    private void initPaint() {
        mLabelPaint = createTextPaint(LABEL_TEXT_SIZE,LABEL_TEXT_COLOR,LABEL_TEXT_BOLD);
        mValuePaint = createTextPaint(VALUE_TEXT_SIZE,VALUE_TEXT_COLOR,VALUE_TEXT_BOLD);

        for (int i = 0; i < mPathPaints.length; i++) {
            // pathColorRes is resolved through ContextCompat.getColor, so it must be a color
            // resource id, not a packed color value.
            if (mFlowItemEntities != null && mFlowItemEntities.size() > i && mFlowItemEntities.get(i) != null && mFlowItemEntities.get(i).getPathColorRes() != null) {
                mPathPaints[i] = createPathPaint(ContextCompat.getColor(mContext, mFlowItemEntities.get(i).getPathColorRes()));
            } else {
                if (checkItemIsValid(i)) {
                    mPathPaints[i] = createPathPaint(FLOW_COLOR);
                } else {
                    mPathPaints[i] = createPathPaint(DISABLE_COLOR);
                }
            }
        }
    }

    /**
     * The resource must decode to a bitmap. Its pixel size sets mCenterImageWidth and
     * mCenterImageHeight, which layout and drawing both use.
     */
    private void initCenterBitmap() {
        mCenterBitmap = BitmapFactory.decodeResource(getResources(), mCenterImageResId);
        mCenterImageWidth = mCenterBitmap.getWidth();
        mCenterImageHeight = mCenterBitmap.getHeight();
    }

    private void initTriangleBitmap() {
        mTriangleBitmap = BitmapFactory.decodeResource(getResources(), mTriangleImageResId);

        // Half the bitmap width becomes the distance drawTriangle pushes the triangle off the
        // line.
        mTriangleRadius = mTriangleBitmap.getWidth() / 2F;
    }

    /**
     * Loads one icon per index. When the list has exactly TOTAL_ITEM entries, an entity's own
     * imgRes wins; otherwise each index uses the built-in icon picked by parseItemImageRes. The
     * shared icon size comes from index 0 only, so every item icon is laid out as if it had that
     * size. If index 0 has no bitmap, the previous size is kept, which is 0 before any load.
     */
    private void initItemBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = (int)ITEM_HEIGHT;
        options.outHeight = (int)ITEM_HEIGHT;

        Bitmap bitmap = null;
        if(mBitmaps == null) mBitmaps = new Bitmap[TOTAL_ITEM];

        // A list of any other length, including one with more than eight entries, ignores
        // per-entity images entirely.
        if (mFlowItemEntities != null && !mFlowItemEntities.isEmpty() && mFlowItemEntities.size() == mBitmaps.length) {
            for (int i = 0; i < mBitmaps.length; i++) {
                if (mFlowItemEntities.get(i) != null && mFlowItemEntities.get(i).getImgRes() != null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), mFlowItemEntities.get(i).getImgRes());
                } else {
                    // parseItemImageRes returns 0 only for an index outside 0–7, which yields a
                    // null icon.
                    bitmap = parseItemImageRes(i) == 0 ? null : (BitmapFactory.decodeResource(getResources(), parseItemImageRes(i)));
                }
                if (i == 0 && bitmap != null) {
                    mImageWidth = bitmap.getWidth();
                    mImageHeight = bitmap.getHeight();
                }
                {
                    mBitmaps[i] = bitmap;
                }
            }
        } else {
            for (int i = 0; i < mBitmaps.length; i++) {
                bitmap = parseItemImageRes(i) == 0 ? null : (BitmapFactory.decodeResource(getResources(), parseItemImageRes(i)));
                if (i == 0 && bitmap != null) {
                    mImageWidth = bitmap.getWidth();
                    mImageHeight = bitmap.getHeight();
                }
                {
                    mBitmaps[i] = bitmap;
                }
            }
        }
    }

    /**
     * Allocates every anchor object once. onLayout later sets their coordinates in place, so these
     * objects must exist before the first layout pass.
     */
    private void initPointF() {
        mPTL0 = new PointF();
        mPTL1 = new PointF();
        mPTL2 = new PointF();
        mPTL3 = new PointF();
        mPTC1 = new PointF();
        mPTC3 = new PointF();
        mPTR0 = new PointF();
        mPTR1 = new PointF();
        mPTR2 = new PointF();
        mPTR3 = new PointF();
        mPTC2 = new PointF();
        mPTC4 = new PointF();
        mLCenter = new PointF();
        mLCenterN = new PointF();
        mTCenter = new PointF();
        mTCenterP = new PointF();
        mTCenterN = new PointF();
        mTCenterL = new PointF();
        mBCenter = new PointF();
        mBCenterP = new PointF();
        mBCenterN = new PointF();
        mBCenterL = new PointF();
        mRCenter = new PointF();
        mRCenterN = new PointF();
        mPBL0 = new PointF();
        mPBL1 = new PointF();
        mPBL2 = new PointF();
        mPBL3 = new PointF();
        mPBC1 = new PointF();
        mPBC3 = new PointF();
        mPBR0 = new PointF();
        mPBR1 = new PointF();
        mPBR2 = new PointF();
        mPBR3 = new PointF();
        mPBC2 = new PointF();
        mPBC4 = new PointF();
    }

    /**
     * Entry point for new data; the list is kept by reference, not copied. Icons and paints are
     * reloaded at once and the paths are cleared. requestLayout leads to onLayout, where
     * isNeedRefresh forces the paths to be rebuilt. The animator is cancelled and started again,
     * so each triangle begins again at the start of its path.
     */
    public void updateFlowUI(List<FlowItemEntity> flowItemEntities) {
        mFlowItemEntities = flowItemEntities;
        isNeedRefresh = true;

        initItemBitmap();
        initPaint();
        initPath();
        mCurIndex = 0;
        // This layout pass rebuilds the paths that initPath just cleared; otherwise they would
        // wait for a layout whose bounds change.
        requestLayout();
        if (mValueAnimator == null) {
            initAnimator();
        }
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator.start();
    }

    /**
     * Swaps the center icon and re-reads its size. The new size reaches the path endpoints cl, cr,
     * ct and bt only when onLayout next runs, and isNeedRefresh makes that run rebuild the paths.
     */
    public void updateCenterBitmap(int resId) {
        isNeedRefresh = true;
        mCenterImageResId = resId;
        initCenterBitmap();
    }

    /**
     * Replaces the moving triangle image; its half-width becomes the new offset from the line.
     */
    public void updateTriangleBitmap(int resId, FlowDirection flowDirection) {
        isNeedRefresh = true;
        mTriangleImageResId = resId;
        mTriangleDirection = flowDirection;
        initTriangleBitmap();
    }

    /**
     * Visible means any status other than HIDE, including DISABLE, STATIC and a null status. A
     * missing index or a null entity hides the slot.
     */
    private boolean checkItemIsCanShow(int index) {
        return mFlowItemEntities != null && mFlowItemEntities.size() > index && mFlowItemEntities.get(index) != null && FlowStatus.HIDE != mFlowItemEntities.get(index).getFlowStatus();
    }

    /**
     * Only IN and OUT get an animated triangle.
     */
    private boolean checkItemIsCanFlow(int index) {
        return mFlowItemEntities != null && mFlowItemEntities.size() > index && mFlowItemEntities.get(index) != null && (FlowStatus.IN == mFlowItemEntities.get(index).getFlowStatus() || FlowStatus.OUT == mFlowItemEntities.get(index).getFlowStatus());
    }

    /**
     * Valid means IN, OUT or STATIC. DISABLE, HIDE, a null status or a missing entity select the
     * disabled icon and DISABLE_COLOR.
     */
    private boolean checkItemIsValid(int index) {
        return mFlowItemEntities != null && mFlowItemEntities.size() > index && mFlowItemEntities.get(index) != null && (FlowStatus.IN == mFlowItemEntities.get(index).getFlowStatus() ||
                FlowStatus.OUT == mFlowItemEntities.get(index).getFlowStatus() ||
                FlowStatus.STATIC == mFlowItemEntities.get(index).getFlowStatus());

    }

    /**
     * Maps a slot index to its built-in icon, choosing the disabled variant when the item is not
     * valid. Any index outside 0–7 returns 0, meaning no icon.
     */
    private int parseItemImageRes(int i) {
        int result = 0;
        boolean isValid = checkItemIsValid(i);
        switch (i) {
            // Gen
            case 0:
                result = isValid ? R.mipmap.ic_real_time_flow_view_gen : R.mipmap.ic_real_time_flow_view_gen_disable;
                break;
            // 发电量
            case 1:
                result = isValid ? R.mipmap.ic_real_time_flow_view_gener : R.mipmap.ic_real_time_flow_view_gener_disable;
                break;
            // Grid
            case 2:
                result = isValid ? R.mipmap.ic_real_time_flow_view_grid : R.mipmap.ic_real_time_flow_view_grid_disable;
                break;
            // Microinv
            case 3:
                result = isValid ? R.mipmap.ic_real_time_flow_view_microinv : R.mipmap.ic_real_time_flow_view_microinv_disable;
                break;
            // SmartLoad
            case 4:
                result = isValid ? R.mipmap.ic_real_time_flow_view_smartload : R.mipmap.ic_real_time_flow_view_smartload_disable;
                break;
            case 5:
                result = isValid ? R.mipmap.ic_real_time_flow_view_bat : R.mipmap.ic_real_time_flow_view_bat_disable;
                break;
            // UpsLoad
            case 6:
                result = isValid ? R.mipmap.ic_real_time_flow_view_upsload : R.mipmap.ic_real_time_flow_view_upsload_disable;
                break;
            // 用电量
            case 7:
                result = isValid ? R.mipmap.ic_real_time_flow_view_use : R.mipmap.ic_real_time_flow_view_use_disable;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Builds a linear 0→1 animator that repeats forever, so each repeat moves the triangle once
     * along the full path. Starting it is left to updateFlowUI and onAttachedToWindow.
     */
    private void initAnimator() {
        mAnimatorPhase = 0;
        mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mValueAnimator.setDuration(ANIMATION_DURATION <= 0 ? 4000 : ANIMATION_DURATION);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Recomputes every anchor point from the laid-out size, padding, margin and bitmap sizes, then
     * rebuilds the paths when needed. Example: a 1000×800 view with no padding, 100×100 item
     * icons, a 200×200 center icon and margin 30 gives l=100, r=900, t=80, c=500, m=400, cl=400,
     * cr=600, lc=250, rc=750, pt=350, pb=450 and b=720.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int leftP = getPaddingLeft();
        int rightP = getPaddingRight();
        int topP = getPaddingTop();
        int bottomP = getPaddingBottom();
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // l and r are the inner edges of the left and right icon columns. Left icons are drawn
        // ending at l and right icons starting at r.
        float l = leftP + mImageWidth;
        float r = mWidth - rightP - mImageWidth;
        // t and b are the vertical centers of the top and bottom icon rows.
        float t = topP + TOP_BOTTOM_MARGIN + mImageHeight / 2F;
        float c = mWidth / 2F;
        float m = mHeight / 2F;
        float ci = mCenterImageWidth / 2F;
        float cl = c - ci;
        float cr = c + ci;
        // lc and rc lie halfway between an icon column and the center icon; the corner paths turn
        // vertical there.
        float lc = (cl - l) / 2F + l;
        float rc = (r - cr) / 2F + cr;
        float ch = mCenterImageHeight / 2F;
        float ct = m - ch;
        float b = mHeight - bottomP - TOP_BOTTOM_MARGIN - mImageHeight / 2F;
        // pt and pb lie a quarter of the center icon's height above and below the middle. The
        // corner paths meet the center icon's sides at these heights.
        float pt = m - ch / 2F;
        // ct and bt are the top and bottom edges of the center icon, where the vertical center
        // paths end.
        float bt = m + ch;
        float pb = m + ch / 2F;
        mPTL0.set(l, topP);
        mPTL1.set(l, t);
        mPTL2.set(l, pt);
        mPTL3.set(cl, pt);
        mPTC1.set(lc, t);
        mPTC3.set(lc, pt);

        mPTR0.set(r, topP);
        mPTR1.set(r, t);
        mPTR2.set(r, pt);
        mPTR3.set(cr, pt);
        mPTC2.set(rc, t);
        mPTC4.set(rc, pt);

        mLCenter.set(l, m);
        mLCenterN.set(cl, m);

        mTCenter.set(c, topP);
        mTCenterP.set(c, t);
        mTCenterN.set(c, ct);
        // mTCenterL and mBCenterL are the bottom edge of the top-center icon and the top edge of
        // the bottom-center icon. The vertical paths therefore run between icon edges: from y=130
        // to y=300 in the example.
        mTCenterL.set(c, t + mImageHeight / 2F);

        mBCenter.set(c, mHeight - bottomP);
        mBCenterP.set(c, b);
        mBCenterN.set(c, bt);
        mBCenterL.set(c, b - mImageHeight / 2F);

        mRCenter.set(r, m);
        mRCenterN.set(cr, m);

        mPBL0.set(l, mHeight - bottomP);
        mPBL1.set(l, b);
        mPBL2.set(l, pb);
        mPBL3.set(cl, pb);
        mPBC1.set(lc, b);
        mPBC3.set(lc, pb);

        mPBR0.set(r, mHeight - bottomP);
        mPBR1.set(r, b);
        mPBR2.set(r, pb);
        mPBR3.set(cr, pb);
        mPBC2.set(rc, b);
        mPBC4.set(rc, pb);
        // Paths are rebuilt when updateFlowUI has set isNeedRefresh or the layout bounds changed,
        // and at least TOTAL_ITEM entries exist. A shorter list leaves the previous paths in place.
        // The flag is cleared at the end either way, so a layout pass done before data arrives
        // does nothing here.
        if ((isNeedRefresh || changed) && mFlowItemEntities != null && mFlowItemEntities.size() >= TOTAL_ITEM) {
            mPointFList.clear();
            // Exactly TOTAL_ITEM lists are added, one per index, even for HIDE, whose list stays
            // empty. The size check below relies on this.
            for (int i = 0; i < TOTAL_ITEM; i++) {
                FlowItemEntity flowItemEntity = mFlowItemEntities.get(i);
                List<PointF> list = new ArrayList<>();
                // Each point list is ordered in the direction the triangle travels: OUT runs from
                // the center outward, any other shown status from the icon toward the center. In
                // the example, an IN item 0 gives (100,80)→(250,80)→(250,350)→(400,350).
                if (i == 0) {
                    // Gen
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        list.add(mPTL3);
                        list.add(mPTC3);
                        list.add(mPTC1);
                        list.add(mPTL1);
                    } else {
                        list.add(mPTL1);
                        list.add(mPTC1);
                        list.add(mPTC3);
                        list.add(mPTL3);
                    }
                } else if (i == 1) {
                    // 发电量
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        list.add(mTCenterN);
                        list.add(mTCenterL);
                    } else {
                        list.add(mTCenterL);
                        list.add(mTCenterN);
                    }
                } else if (i == 2) {
                    // Grid
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        list.add(mPTR3);
                        list.add(mPTC4);
                        list.add(mPTC2);
                        list.add(mPTR1);
                    } else {
                        list.add(mPTR1);
                        list.add(mPTC2);
                        list.add(mPTC4);
                        list.add(mPTR3);
                    }
                } else if (i == 3) {
                    // Microinv
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        // Middle-row paths are single horizontal segments at y=m, between the icon
                        // column edge and the center icon's side.
                        list.add(mLCenterN);
                        list.add(mLCenter);
                    } else {
                        list.add(mLCenter);
                        list.add(mLCenterN);
                    }
                } else if (i == 4) {
                    // SmartLoad
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        list.add(mRCenterN);
                        list.add(mRCenter);
                    } else {
                        list.add(mRCenter);
                        list.add(mRCenterN);
                    }
                } else if (i == 5) {
                    // Bat
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        list.add(mPBL3);
                        list.add(mPBC3);
                        list.add(mPBC1);
                        list.add(mPBL1);
                    } else {
                        list.add(mPBL1);
                        list.add(mPBC1);
                        list.add(mPBC3);
                        list.add(mPBL3);
                    }
                } else if (i == 6) {
                    // UpsLoad
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        list.add(mBCenterN);
                        list.add(mBCenterL);
                    } else {
                        list.add(mBCenterL);
                        list.add(mBCenterN);
                    }
                } else {
                    // 用电量
                    if (FlowStatus.HIDE == flowItemEntity.getFlowStatus()) {
                    } else if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                        list.add(mPBR3);
                        list.add(mPBC4);
                        list.add(mPBC2);
                        list.add(mPBR1);
                    } else {
                        list.add(mPBR1);
                        list.add(mPBC2);
                        list.add(mPBC4);
                        list.add(mPBR3);
                    }
                }
                mPointFList.add(list);
            }
            // Path i takes the points of list i: moveTo the first point and lineTo each of the
            // rest. An empty list leaves path i reset, so nothing is drawn or measured for it.
            if (mPaths != null && mPointFList != null && mPaths.length == mPointFList.size()) {
                for (int i = 0; i < mPointFList.size(); i++) {
                    List<PointF> list = mPointFList.get(i);
                    if (list != null && !list.isEmpty()) {
                        for (int j = 0; j < list.size(); j++) {
                            PointF pointF = list.get(j);
                            if (j == 0) {
                                // The reset happens only when a non-empty list begins, so the old
                                // polyline is replaced rather than extended.
                                mPaths[i].reset();
                                mPaths[i].moveTo(pointF.x, pointF.y);
                            } else {
                                mPaths[i].lineTo(pointF.x, pointF.y);
                            }
                        }
                    } else {
                        mPaths[i].reset();
                    }
                }
            }
            // Each PathMeasure is bound again after every rebuild. forceClosed false keeps the
            // measured length equal to the open polyline, so the triangle never travels a closing
            // segment back to the start.
            if (mPaths != null && mPathMeasures != null && mPaths.length == mPathMeasures.length) {
                for (int i = 0; i < mPathMeasures.length; i++) {
                    mPathMeasures[i].setPath(mPaths[i], false);
                }
            }
        }
        isNeedRefresh = false;
    }

    /**
     * Draw order matters. Icons, lines and text are drawn per slot first, then the triangles over
     * the lines, then the center icon last so it lies on top of the path ends that reach its
     * edges. The center icon is drawn only once data exists.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLeftTop(canvas);
        drawCenterTop(canvas);
        drawRightTop(canvas);

        drawLeftCenter(canvas);
        drawRightCenter(canvas);

        drawLeftBottom(canvas);
        drawCenterBottom(canvas);
        drawRightBottom(canvas);

        drawTriangle(canvas);

        // 绘制中间图标
        if (mFlowItemEntities != null && !mFlowItemEntities.isEmpty()) {
            canvas.drawBitmap(mCenterBitmap, mWidth / 2F - mCenterImageWidth / 2F, mHeight / 2F - mCenterImageHeight / 2F, mImagePaint);
        }
    }

    /**
     * 绘制左上角
     */
    private void drawLeftTop(Canvas canvas) {
        // Item 上部 居左
        if (checkItemIsCanShow(0)) {
            if (mBitmaps != null && mBitmaps.length > 0 && mBitmaps[0] != null) {
                // The icon ends at l, and its vertical center is row t.
                canvas.drawBitmap(mBitmaps[0], mPTL1.x - mImageWidth, mPTL1.y - mImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 0 && mPaths[0] != null) {
                canvas.drawPath(mPaths[0], mPathPaints[0]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(0).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(0).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);

            // Text is centered on the icon's middle x and clamped so it never starts left of the
            // left padding. Example: icon center 50 and value width 120 give 50 − 60 = −10, which
            // is clamped to 0.
            float valueX = mPTL0.x - mImageWidth / 2F - valueWidth / 2F;
            float labelX = mPTL0.x - mImageWidth / 2F - labelWidth / 2F;
            valueX = Math.max(valueX, getPaddingLeft());
            labelX = Math.max(labelX, getPaddingLeft());
            // Both text lines sit above the icon: the value baseline is one TEXT_LINE_HEIGHT below
            // the top padding, and the label one line lower.
            canvas.drawText(valueStr, valueX, mPTL0.y + TEXT_LINE_HEIGHT, mValuePaint);
            canvas.drawText(label, labelX, mPTL0.y + TEXT_LINE_HEIGHT * 2, mLabelPaint);
        }
    }

    /**
     * 绘制中上
     */
    private void drawCenterTop(Canvas canvas) {
        // Item 上部 居中
        if (checkItemIsCanShow(1)) {
            if (mBitmaps != null && mBitmaps.length > 1 && mBitmaps[1] != null) {
                canvas.drawBitmap(mBitmaps[1], mTCenterP.x - mImageWidth / 2F, mTCenterP.y - mImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 1 && mPaths[1] != null) {
                canvas.drawPath(mPaths[1], mPathPaints[1]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(1).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(1).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);

            // Top-center text is centered on c, with no clamping.
            canvas.drawText(valueStr, mTCenter.x - valueWidth / 2F, mTCenter.y + TEXT_LINE_HEIGHT, mValuePaint);
            canvas.drawText(label, mTCenter.x - labelWidth / 2F, mTCenter.y + TEXT_LINE_HEIGHT * 2, mLabelPaint);
        }
    }

    /**
     * 绘制右上
     */
    private void drawRightTop(Canvas canvas) {
        // Item 上部 居右
        if (checkItemIsCanShow(2)) {
            if (mBitmaps != null && mBitmaps.length > 2 && mBitmaps[2] != null) {
                canvas.drawBitmap(mBitmaps[2], mPTR1.x, mPTR1.y - mImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 2 && mPaths[2] != null) {
                canvas.drawPath(mPaths[2], mPathPaints[2]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(2).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(2).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);

            float valueX = mPTR0.x + mImageWidth / 2F - valueWidth / 2F;
            float labelX = mPTR0.x + mImageWidth / 2F - labelWidth / 2F;
            // The text is clamped so it ends at or before mWidth minus both paddings. Example with
            // no padding, r=900 and a 100-pixel icon: icon center 950 and width 120 give 830,
            // below the limit of 1000 − 120 = 880, so it stays; a 300-pixel label gives 800 and is
            // moved to 700.
            valueX = Math.min(valueX, mWidth - getPaddingLeft() - getPaddingRight() - valueWidth);
            labelX = Math.min(labelX, mWidth - getPaddingLeft() - getPaddingRight() - labelWidth);
            canvas.drawText(valueStr, valueX, mPTR0.y + TEXT_LINE_HEIGHT, mValuePaint);
            canvas.drawText(label, labelX, mPTR0.y + TEXT_LINE_HEIGHT * 2, mLabelPaint);
        }
    }

    /**
     * 绘制左中
     */
    private void drawLeftCenter(Canvas canvas) {
        //  Item 中间部 居左
        if (checkItemIsCanShow(3)) {
            if (mBitmaps != null && mBitmaps.length > 3 && mBitmaps[3] != null) {
                // Middle-row icons are centered vertically on m using half the center bitmap's
                // height, not the item icon's.
                canvas.drawBitmap(mBitmaps[3], mLCenter.x - mImageWidth, mLCenter.y - mCenterImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 3 && mPaths[3] != null) {
                canvas.drawPath(mPaths[3], mPathPaints[3]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(3).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(3).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);

            // Middle-left text hangs below the row, anchored at pb. The label baseline is one line
            // below pb and the value one line further, the reverse of the top rows.
            float valueX = mPBL2.x - mImageWidth / 2F - valueWidth / 2F;
            float labelX = mPBL2.x - mImageWidth / 2F - labelWidth / 2F;
            valueX = Math.max(valueX, getPaddingLeft());
            labelX = Math.max(labelX, getPaddingLeft());
            canvas.drawText(valueStr, valueX, mPBL2.y + TEXT_LINE_HEIGHT * 2, mValuePaint);
            canvas.drawText(label, labelX, mPBL2.y + TEXT_LINE_HEIGHT, mLabelPaint);
        }
    }

    /**
     * 绘制右中
     */
    private void drawRightCenter(Canvas canvas) {
        //  Item 中间部 居右
        if (checkItemIsCanShow(4)) {
            if (mBitmaps != null && mBitmaps.length > 4 && mBitmaps[4] != null) {
                canvas.drawBitmap(mBitmaps[4], mRCenter.x, mRCenter.y - mCenterImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 4 && mPaths[4] != null) {
                canvas.drawPath(mPaths[4], mPathPaints[4]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(4).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(4).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);

            // Same centering and right-edge clamp as drawRightTop, anchored at pb.
            float valueX = mPBR2.x + mImageWidth / 2F - valueWidth / 2F;
            float labelX = mPBR2.x + mImageWidth / 2F - labelWidth / 2F;
            valueX = Math.min(valueX, mWidth - getPaddingLeft() - getPaddingRight() - valueWidth);
            labelX = Math.min(labelX, mWidth - getPaddingLeft() - getPaddingRight() - labelWidth);
            canvas.drawText(valueStr, valueX, mPBR2.y + TEXT_LINE_HEIGHT * 2, mValuePaint);
            canvas.drawText(label, labelX, mPBR2.y + TEXT_LINE_HEIGHT, mLabelPaint);
        }
    }

    /**
     * 绘制左下
     */
    private void drawLeftBottom(Canvas canvas) {

        // Item 部分 居左
        if (checkItemIsCanShow(5)) {
            if (mBitmaps != null && mBitmaps.length > 5 && mBitmaps[5] != null) {
                canvas.drawBitmap(mBitmaps[5], mPBL1.x - mImageWidth, mPBL1.y - mImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 5 && mPaths[5] != null) {
                canvas.drawPath(mPaths[5], mPathPaints[5]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(5).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(5).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);


            float valueX = mPBL0.x - mImageWidth / 2F - valueWidth / 2F;
            float labelX = mPBL0.x - mImageWidth / 2F - labelWidth / 2F;
            valueX = Math.max(valueX, getPaddingLeft());
            labelX = Math.max(labelX, getPaddingLeft());
            // Bottom rows put the value baseline on the bottom padding edge and the label one line
            // above it.
            canvas.drawText(valueStr, valueX, mPBL0.y, mValuePaint);
            canvas.drawText(label, labelX, mPBL0.y - TEXT_LINE_HEIGHT, mLabelPaint);
        }
    }

    /**
     * 绘制中下
     */
    private void drawCenterBottom(Canvas canvas) {
        // Item 部分 居中
        if (checkItemIsCanShow(6)) {
            if (mBitmaps != null && mBitmaps.length > 6 && mBitmaps[6] != null) {
                canvas.drawBitmap(mBitmaps[6], mBCenterP.x - mImageWidth / 2F, mBCenterP.y - mImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 6 && mPaths[6] != null) {
                canvas.drawPath(mPaths[6], mPathPaints[6]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(6).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(6).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);

            // Centered on c, with the value on the bottom padding edge and no clamping.
            canvas.drawText(valueStr, mBCenter.x - valueWidth / 2F, mBCenter.y, mValuePaint);
            canvas.drawText(label, mBCenter.x - labelWidth / 2F, mBCenter.y - TEXT_LINE_HEIGHT, mLabelPaint);
        }
    }

    /**
     * 绘制右下
     */
    private void drawRightBottom(Canvas canvas) {

        // Item 部分 居右
        if (checkItemIsCanShow(7)) {
            if (mBitmaps != null && mBitmaps.length > 7 && mBitmaps[7] != null) {
                canvas.drawBitmap(mBitmaps[7], mPBR1.x, mPBR1.y - mImageHeight / 2F, mImagePaint);
            }
            if (mPaths != null && mPaths.length > 7 && mPaths[7] != null) {
                canvas.drawPath(mPaths[7], mPathPaints[7]);
            }

            String valueStr = StringUtils.formatStr(mFlowItemEntities.get(7).getValueStr());
            String label = StringUtils.formatStr(mFlowItemEntities.get(7).getLabel());

            float valueWidth = mValuePaint.measureText(valueStr);
            float labelWidth = mLabelPaint.measureText(label);

            float valueX = mPBR0.x + mImageWidth / 2F - valueWidth / 2F;
            float labelX = mPBR0.x + mImageWidth / 2F - labelWidth / 2F;
            valueX = Math.min(valueX, mWidth - getPaddingLeft() - getPaddingRight() - valueWidth);
            labelX = Math.min(labelX, mWidth - getPaddingLeft() - getPaddingRight() - labelWidth);
            canvas.drawText(valueStr, valueX, mPBR0.y, mValuePaint);
            canvas.drawText(label, labelX, mPBR0.y - TEXT_LINE_HEIGHT, mLabelPaint);
        }
    }

    /**
     * 绘制流动三角形
     */
    private void drawTriangle(Canvas canvas) {
        // For each IN or OUT item with a non-empty path, finds the point at phase × length and the
        // direction there, shifts the triangle off the line and rotates it to that direction.
        // Example: a 500-pixel path at phase 0.3 puts the triangle 150 pixels along from the
        // path's first point.
        if (mPathMeasures != null && mPathMeasures.length > 0) {
            for (int i = 0; i < mPathMeasures.length; i++) {
                // FlowStatus 是 OUT 和 IN 才执行流动的动画
                if (checkItemIsCanFlow(i)) {
                    PathMeasure pathMeasure = mPathMeasures[i];
                    if (pathMeasure != null && pathMeasure.getLength() > 0) {
                        Matrix matrix = new Matrix();
                        float distance = pathMeasure.getLength() * mAnimatorPhase;
                        float[] pos = {0, 0};
                        float[] tan = {0, 0};
                        pathMeasure.getPosTan(distance, pos, tan);
                        // Angle in screen coordinates, where y grows downward: 0 means moving
                        // right, 90 moving down, −90 moving up and 180 moving left.
                        float degrees = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                        Logger.i("流动图pos：x=" + pos[0] + "，y=" + pos[1]);
                        Logger.i("流动图tan:：x=" + tan[0] + "，y=" + tan[1] + "，degrees=" + degrees);
                        float x = pos[0];
                        float y = pos[1];
                        // 让三角形贴在线条外侧
                        float offset = mTriangleRadius + LINE_SIZE / 4F;
                        // The shift applies only when the angle is exactly one of these values;
                        // any other angle is drawn on the line. Moving right shifts up, moving
                        // down shifts right, moving up shifts left and moving left shifts down. In
                        // each case the triangle lands on the left-hand side of travel.
                        if (degrees == 0 || degrees == 360) {
                            y = y - offset;
                        } else if (degrees == 90) {
                            x = x + offset;
                        } else if (degrees == -90 || degrees == 270) {
                            x = x - offset;
                        } else if (degrees == -180 || degrees == 180) {
                            y = y + offset;
                        }
                        matrix.reset();
                        // The bitmap's top-left corner is placed at (x, y) and then rotated about
                        // that corner, so the image turns with the path direction.
                        matrix.postTranslate(x, y);
                        if (degrees != 0 && degrees != 360) {
                            matrix.postRotate(degrees, x, y);
                        }
                        canvas.drawBitmap(mTriangleBitmap, matrix, mImagePaint);
                    }
                }
            }
        }
    }

    /**
     * Resumes the animation when the view is attached again and has data; without data the
     * triangles wait for updateFlowUI to start it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mValueAnimator != null && mFlowItemEntities != null && !mFlowItemEntities.isEmpty() && !mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    /**
     * Cancels the infinite animator so it stops invalidating a detached view. A later attach
     * starts it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    /**
     * Runs on every animation frame: it stores the animated fraction and invalidates, which makes
     * onDraw reposition each triangle.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mAnimatorPhase = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Direction value stored along with a custom triangle bitmap.
     */
    public enum FlowDirection {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM,
        NONE
    }

    /**
     * Per-item state. IN and OUT animate a triangle toward or away from the center. STATIC draws a
     * colored line with no triangle. DISABLE shows the item with its disabled icon and color. HIDE
     * removes the slot and its path.
     */
    public enum FlowStatus {
        IN,
        OUT,
        STATIC,
        DISABLE,
        HIDE,

    }
}
