/*
 * An immutable holder that the tab layout reads through the three CustomTabEntity getters; all
 * three values are fixed when the tab is constructed.
 */
package com.draradex.dylocalmode.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One real-time tab: its title and its selected/unselected icons (-1 for none).
 */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    /**
     * Pass -1 for either icon when the tab has none; the getters return each value unchanged.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
