package com.draradex.solarmanpro.pop;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose drop-down fills the space under the anchor on Android 7 and later, where a
 * full-height window given to showAsDropDown would otherwise cover the anchor as well.
 */
public class NPopupWindow extends PopupWindow {

    public NPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            // The space from the anchor's bottom to the screen bottom. For example, a 1920 px
            // display with the anchor bottom at 400 leaves 1520.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
            // Keeps the earlier height when the anchor reaches the bottom or is off screen. A
            // height once set stays for later calls.
            if (height > 0) {
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor);
    }
}
