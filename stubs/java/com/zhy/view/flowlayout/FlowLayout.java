/* Stand-in for FlowLayout (com.zhy.view.flowlayout): the base class of the tag layout, as the type
 * that tag adapters and tag click listeners are given. The flowing itself is in TagFlowLayout. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A layout that flows its children; see {@link TagFlowLayout}.
 */
public abstract class FlowLayout extends ViewGroup {

    /**
     * Measures and lays out nothing, unlike the library's FlowLayout, which flows its children
     * itself.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
