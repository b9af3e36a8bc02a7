/* Stand-in for Android-PullToRefresh (handmark fork): the nested scroll view used inside a
 * pull-to-refresh container. */
package com.handmark.pulltorefresh.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView to be the refreshable view of a PullToRefreshBase.
 */
public class RefreshInnerNestedScrollView extends NestedScrollView {

    public RefreshInnerNestedScrollView(Context context) {
        super(context);
    }

    public RefreshInnerNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
