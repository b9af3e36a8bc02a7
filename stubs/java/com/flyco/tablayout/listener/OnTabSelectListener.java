/* Stand-in for FlycoTabLayout (com.flyco.tablayout): hears taps on tabs. */
package com.flyco.tablayout.listener;

/**
 * Tab taps: onTabSelect for a tap that changes the current tab, onTabReselect for a tap on the
 * current one. setCurrentTab calls neither.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
