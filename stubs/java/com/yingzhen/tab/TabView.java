/* Stand-in for the private yingzhen widget library (com.yingzhen.tab): one tab of FragmentTabHost. */
package com.yingzhen.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout of one bottom tab (inflated by the caller with its icon and title). The host marks the
 * current tab selected, which its children inherit.
 */
public class TabView extends LinearLayout {

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
