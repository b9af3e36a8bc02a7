package com.draradex.dylocalmode.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helper for the inline value editor.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * Focuses the field and asks for the soft keyboard; flags are InputMethodManager.SHOW_* flags
     * (0 for none).
     */
    public static void show(EditText editText, int flags) {
        // A view that is not focusable refuses requestFocus, so focusability is set first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is skipped when no input method service is available; the field
        // still keeps focus.
        if (manager != null) {
            manager.showSoftInput(editText, flags);
        }
    }
}
