package com.draradex.solarmanpro.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.solarmanpro.R;

/**
 * One-time usage tips: a small bubble under a view that closes when tapped.
 */
public class TipDialogUtil {

    private TipDialogUtil() {
    }

    /** Shows the tip under the anchor (nothing when the anchor is null or not attached). */
    public static PopupWindow showTipDialog(Activity activity, View anchor, String tip) {
        // An anchor without a window token is not attached to a window, and showing a popup on it
        // would fail, so callers must allow for a null result.
        if (activity == null || anchor == null || anchor.getWindowToken() == null) {
            return null;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.tip_dialog_layout, null);
        ((TextView) content.findViewById(R.id.tvTips)).setText(tip);
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that touches outside close the bubble, and the transparent color
        // keeps the layout's own look.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Tapping the bubble itself also closes it; no other action is taken.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAsDropDown(anchor);
        return window;
    }
}
