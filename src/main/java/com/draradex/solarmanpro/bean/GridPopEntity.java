package com.draradex.solarmanpro.bean;

/**
 * One entry of a GridPop menu: the action type the host switches on, its label and its icon.
 */
public class GridPopEntity {

    /**
     * The code the host switches on; nothing here keeps it unique among entries.
     */
    private int type;
    private String text;
    private int iconRes;

    public GridPopEntity(int type, String text, int iconRes) {
        this.type = type;
        this.text = text;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }
}
