package com.draradex.basecomponent.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.commonwidget.widget.SubToolbar;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * Base of every screen: an Rx lifecycle-aware FragmentActivity that keeps a reference to itself, the
 * application context and the support fragment manager, and routes the back key and the toolbar's right
 * button to {@link #onBackKey()} and {@link #onRightClick()}. It binds no views: subclasses call
 * ButterKnife.bind(this) after setContentView.
 */
public abstract class AbstractActivity extends RxFragmentActivity {

    /** This activity, for use where an inner class needs the outer instance. */
    protected AbstractActivity mPActivity;
    protected Context mAppContext;
    protected FragmentManager fragManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so fragments restored there already see them.
        mPActivity = this;
        mAppContext = getApplicationContext();
        fragManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The whole decor view is searched each time, so the listener goes on the toolbar of
        // whichever layout is current.
        SubToolbar toolbar = findToolbar(getWindow().getDecorView());
        if (toolbar != null) {
            toolbar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }
    }

    /**
     * Depth-first in child order; only the first SubToolbar found is returned, so a second toolbar
     * in the same layout gets no right-click listener.
     */
    private static SubToolbar findToolbar(View view) {
        if (view instanceof SubToolbar) {
            return (SubToolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SubToolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    /**
     * Called for the hardware back key (and by the toolbar's back button); the default closes the screen.
     */
    public void onBackKey() {
        finish();
    }

    /**
     * Called when the toolbar's right button is pressed; the default does nothing.
     */
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        // Subclasses change back behaviour by overriding onBackKey rather than this method.
        onBackKey();
    }

    /**
     * Same as {@link #bindUntilEvent(ActivityEvent)} for the rxlifecycle 0.x event of the same name.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(com.trello.rxlifecycle.ActivityEvent event) {
        // Maps the event by constant name, so every name used must also exist in the newer
        // ActivityEvent; otherwise valueOf throws IllegalArgumentException.
        return bindUntilEvent(ActivityEvent.valueOf(event.name()));
    }
}
