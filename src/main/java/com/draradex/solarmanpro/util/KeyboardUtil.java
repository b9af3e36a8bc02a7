package com.draradex.solarmanpro.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtil {

    private KeyboardUtil() {
    }

    /** Hides the soft keyboard shown for the view (or for any view when it is null). */
    public static void hideKeyboardAnyWay(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // With a view, the keyboard is hidden through that view's window token.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (imm.isActive()) {
            // Without a view there is no window token, so the keyboard is toggled instead, and
            // only while an input is active.
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }
}
