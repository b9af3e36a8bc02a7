package com.draradex.solarmanpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that keeps the touches it gets inside a scrolling or pull-to-refresh parent, so taps
 * and drags reach the page (map, payment form) instead of the parent.
 */
public class ClickableWebView extends WebView {

    public ClickableWebView(Context context) {
        super(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asking on DOWN is enough. The flag holds for the whole gesture, and the parent clears it
        // when the next gesture starts.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
