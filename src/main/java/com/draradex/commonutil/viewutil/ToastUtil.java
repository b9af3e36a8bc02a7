package com.draradex.commonutil.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts: the system toast ({@link #showShort}) and a centred dark rounded toast with an
 * optional icon above the text ({@link #showViewToastShort}).
 */
public class ToastUtil {

    /**
     * Protected, not private, so the class can be extended.
     */
    protected ToastUtil() {
    }

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The centred toast without an icon. */
    public static void showViewToastShort(Context context, CharSequence msg) {
        showViewToastShort(context, msg, -1);
    }

    /**
     * The centred toast. {@code iconResId} is a drawable shown above the text; -1 (or any value
     * that is not a resource id, i.e. not above 0) shows none.
     */
    public static void showViewToastShort(Context context, CharSequence msg, int iconResId) {
        int padding = SizeUtils.dip2px(context, 12);
        TextView view = new TextView(context);
        view.setText(msg);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, about 80% opaque (204 / 255).
        background.setColor(0xCC000000);
        background.setCornerRadius(SizeUtils.dip2px(context, 6));
        view.setBackground(background);
        // Resource ids are positive, so -1 and 0 both show no icon.
        if (iconResId > 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, iconResId), null, null);
            view.setCompoundDrawablePadding(SizeUtils.dip2px(context, 8));
        }

        // A new Toast with setView, rather than makeText, so this view replaces the system toast's
        // look.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centred on the screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
