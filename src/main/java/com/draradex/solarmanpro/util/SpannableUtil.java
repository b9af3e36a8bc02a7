package com.draradex.solarmanpro.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds styled text: a number followed by its unit in two text sizes, and a text with a tappable
 * part.
 */
public class SpannableUtil {

    private SpannableUtil() {
    }

    /**
     * value then unit, the value in text size valueSize and the unit in unitSize (both dp).
     */
    public static SpannableStringBuilder getValueWithUnit(String value, String unit, int valueSize, int unitSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        // The true flag makes both sizes dp, so they scale with density.
        builder.setSpan(new AbsoluteSizeSpan(valueSize, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null or empty unit leaves the value alone, with no zero-length span.
        if (unit != null && !unit.isEmpty()) {
            int start = builder.length();
            builder.append(unit);
            builder.setSpan(new AbsoluteSizeSpan(unitSize, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Shows text followed by clickText in tv; tapping clickText runs onClick.
     */
    public static void wrapperTvToClickable(Context context, TextView tv, String text, String clickText,
                                            final Runnable onClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start marks where clickText begins, so the span covers clickText alone and text keeps
        // the view's own style.
        int start = builder.length();
        builder.append(clickText);
        // ClickableSpan also draws its part underlined in the link color by default.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null onClick fails only when the text is tapped, not when it is set.
                onClick.run();
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
