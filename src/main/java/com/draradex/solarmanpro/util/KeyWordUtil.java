package com.draradex.solarmanpro.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Highlights search keywords in result texts.
 */
public class KeyWordUtil {

    /** The color of a matched keyword. */
    private static final int KEYWORD_COLOR = Color.parseColor("#1E88E5");

    /**
     * The text with every occurrence of the keyword (ignoring case) colored; the text unchanged
     * when the keyword is empty.
     */
    public static SpannableString matcherSearchTitle(String text, String keyword) {
        // A null text is treated as empty, so the result is never null.
        String source = text == null ? "" : text;
        SpannableString result = new SpannableString(source);
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        // Both sides are lowered with Locale.ROOT, so matching does not depend on the phone's
        // language.
        String lowerText = source.toLowerCase(Locale.ROOT);
        // The keyword is trimmed, so spaces around it in the search box do not stop a match.
        String lowerKey = keyword.trim().toLowerCase(Locale.ROOT);
        // Each search starts after the previous match, so matches never overlap: "aa" in "aaa" is
        // colored once.
        for (int start = lowerText.indexOf(lowerKey); start >= 0; start = lowerText.indexOf(lowerKey, start + lowerKey.length())) {
            result.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
