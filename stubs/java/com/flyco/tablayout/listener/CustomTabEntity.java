/* Stand-in for FlycoTabLayout (com.flyco.tablayout): the data of one tab. */
package com.flyco.tablayout.listener;

/**
 * One tab: its title and its selected/unselected icon resources (the stand-in tabs show the title
 * only).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
