package com.draradex.solarmanpro.widget.commandboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A bottom bar that shares its lower part between the soft keyboard and a panel of its own (the
 * "auto view"): at most one of them shows. mKeyboardState says which: nothing, the panel, or the
 * keyboard. The panel takes the keyboard's height once the keyboard has been seen.
 */
public class SoftHandleLayout extends LinearLayout {

    public static final int KEYBOARD_STATE_NONE = 100;
    public static final int KEYBOARD_STATE_FUNC = 101;
    public static final int KEYBOARD_STATE_BOTH = 102;

    protected Context mContext;
    protected int mKeyboardState = KEYBOARD_STATE_NONE;

    private View mAutoView;

    public SoftHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        // The keyboard shows as the window's visible area shrinking.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View root = getRootView();
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // This is the height of the window below the visible frame. Example: a root 2000
                // px tall with visible bottom 1200 gives 800, which is over the 500 threshold.
                int keyboardHeight = root.getHeight() - visible.bottom;
                // Gaps up to a quarter of the root height are not taken as a keyboard.
                if (keyboardHeight > root.getHeight() / 4) {
                    // This fires on every layout pass while the keyboard is up, not just once.
                    OnSoftKeyboardPop(keyboardHeight);
                }
            }
        });
    }

    /**
     * The panel that takes the keyboard's place; it starts hidden.
     */
    public void setAutoHeightLayoutView(View view) {
        // Call this before the keyboard first shows or any other method here runs, since they all
        // use mAutoView.
        mAutoView = view;
        mAutoView.setVisibility(GONE);
    }

    public void showAutoView() {
        mAutoView.setVisibility(VISIBLE);
        mKeyboardState = KEYBOARD_STATE_FUNC;
    }

    public void hideAutoView() {
        mAutoView.setVisibility(GONE);
        mKeyboardState = KEYBOARD_STATE_NONE;
    }

    /**
     * Swaps the panel for the keyboard.
     */
    public void openSoftKeyboard(EditText editText) {
        mAutoView.setVisibility(GONE);
        editText.requestFocus();
        inputMethodManager().showSoftInput(editText, 0);
        mKeyboardState = KEYBOARD_STATE_BOTH;
    }

    /**
     * Hides the keyboard; if it was showing, the panel takes its place.
     */
    public void closeSoftKeyboard(EditText editText) {
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Only when the keyboard was up. From NONE or FUNC the panel stays as it was.
        if (mKeyboardState == KEYBOARD_STATE_BOTH) {
            showAutoView();
        }
    }

    /**
     * The keyboard came up: the panel gets its height, so swapping the two does not move the bar.
     */
    public void OnSoftKeyboardPop(int keyboardHeight) {
        ViewGroup.LayoutParams params = mAutoView.getLayoutParams();
        // Skipping an unchanged height avoids another layout pass, which would call this again.
        if (params.height != keyboardHeight) {
            params.height = keyboardHeight;
            mAutoView.setLayoutParams(params);
        }
        // Set here as well, so a keyboard the user opens counts the same as one opened by
        // openSoftKeyboard.
        mKeyboardState = KEYBOARD_STATE_BOTH;
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
