/* Stand-in for the private yingzhen widget library (com.yingzhen.mutilspinner): one item of a SpinnerGroup. */
package com.yingzhen.mutilspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout of one choosable item (inflated by the caller with its icon and text). Its SpinnerGroup
 * marks the chosen item selected, which its children inherit.
 */
public class SpinnerItem extends LinearLayout {

    public SpinnerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
