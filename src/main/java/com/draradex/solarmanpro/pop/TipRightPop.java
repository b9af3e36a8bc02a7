/*
 * Shows a full-screen popup holding one tip text, with an optional click listener on its root, and
 * offers several ways to place it against an anchor view. The constructor stores the text and
 * listener and builds the window at once, so every tip, show and dismiss method acts on that one
 * window. The tip text kept from construction is reused when the text is reformatted later.
 */
package com.draradex.solarmanpro.pop;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.StringUtil;

public class TipRightPop {

    private TextView tvTips;
    private Context mContext;
    private NPopupWindow popupWindow;
    private View.OnClickListener clickListener;
    private String tips;

    public TipRightPop(Context context, String tips, View.OnClickListener clickListener) {
        this.mContext = context;
        this.tips = tips;
        this.clickListener = clickListener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.tip_right_pop_layout, null);
        tvTips = (TextView) contentView.findViewById(R.id.tvTips);
        RelativeLayout ryRoot = (RelativeLayout) contentView.findViewById(R.id.ryRoot);
        if (clickListener != null) {
            ryRoot.setOnClickListener(clickListener);
        }
        // A null or empty tip leaves whatever text the layout gives tvTips.
        if (tips != null && !tips.equals("")) {
            tvTips.setText(tips);
        }
        // The window fills the parent in both directions, which is why showAtLocationLeft cannot
        // use its width directly.
        popupWindow = new NPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_pop_bg));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popuStyle);
        popupWindow.update();
    }

    /**
     * The stored tip text goes to StringUtil.formatStr together with the given format; the stored
     * value itself is not changed.
     */
    public void setTips(String tipsFormat){
        if (tvTips!=null)
            tvTips.setText(StringUtil.formatStr(tipsFormat,tips));
    }

    public void setTips(int id){
        // Zero or negative ids are ignored, and so is a missing context.
        if (tvTips!=null && id >0 && mContext!=null)
            tvTips.setText(StringUtil.formatStr(mContext.getResources().getString(id),tips));
    }

    public void reSetTips(){
        if (tvTips!=null)
            tvTips.setText(StringUtil.formatStr(tips));
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // With both offsets zero this is a plain drop-down. Otherwise, from API 24 the offsets are
        // not used and the window goes just below the anchor through showAtLocationTop; below 24
        // the offsets go to the platform drop-down.
        if (xoff == 0 && yoff == 0) {
            showAsDropDown(anchor);
        } else {
            if (popupWindow != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    showAtLocationTop(anchor);
                } else {
                    popupWindow.showAsDropDown(anchor, xoff, yoff);
                }
            }
        }
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow != null)
            popupWindow.showAsDropDown(anchor);
    }

    public void showAtLocationTop(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // In screen coordinates, an anchor whose top left is at (40, 300) with height 60 puts
            // the window's corner at (40, 360).
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
        }
    }

    public void showAtLocationLeft(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // getWidth() returns the MATCH_PARENT constant here, so the root view's width is used.
            int w = popupWindow.getWidth();
            if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
                w = anchor.getRootView().getWidth();
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - w, location[1]);
        }
    }

    public void showAtLocationRight(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // An anchor at x 100 with width 200 puts the window's left edge at x 300, its top
            // level with the anchor's top.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1]);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null)
            popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        // False before the window exists as well as while it is hidden.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
