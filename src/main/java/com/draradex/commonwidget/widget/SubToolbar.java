package com.draradex.commonwidget.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.commonwidget.R;

/**
 * Title bar with a back button on the left, a centered title and a right action. The layout may
 * give the title and the right action's text (attributes midText and rightText); the right view is
 * shown when it has a text there, and otherwise stays hidden until setRightViewVisiable shows it.
 * The back button calls the hosting activity's onBackPressed(); the screen that owns the toolbar
 * receives the right view's clicks through setOnRightClickListener.
 */
public class SubToolbar extends RelativeLayout {

    private final TextView tvMid;
    private final TextView tvRight;

    public SubToolbar(Context context) {
        this(context, null);
    }

    public SubToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view before the lookups below, which find the ids among its children.
        LayoutInflater.from(context).inflate(R.layout.commonwidget_sub_toolbar, this, true);
        tvMid = (TextView) findViewById(R.id.commonwidget_toolbar_mid);
        tvRight = (TextView) findViewById(R.id.commonwidget_toolbar_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubToolbar);
        // An absent midText attribute gives null, which TextView shows as empty.
        tvMid.setText(a.getString(R.styleable.SubToolbar_midText));
        String rightText = a.getString(R.styleable.SubToolbar_rightText);
        a.recycle();
        // Without a rightText attribute the right view keeps the visibility the layout gives it.
        if (rightText != null) {
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }
        findViewById(R.id.commonwidget_toolbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context can be a wrapper rather than the activity; then the back
                // button does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /** Sets the centered title. */
    public void setMidText(CharSequence text) {
        tvMid.setText(text);
    }

    /** Sets the right view's text; its visibility is left as it is. */
    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    /**
     * Shows or hides the right view.
     *
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public void setRightViewVisiable(int visibility) {
        tvRight.setVisibility(visibility);
    }

    /** Called when the right view is clicked. */
    public void setOnRightClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; null removes it.
        tvRight.setOnClickListener(listener);
    }
}
