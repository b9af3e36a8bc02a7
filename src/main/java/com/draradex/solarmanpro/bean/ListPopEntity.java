package com.draradex.solarmanpro.bean;

/**
 * One choice of a list pop-up: its text, the type the caller gives it (what the choice means)
 * and an optional icon (-1 for none).
 */
public class ListPopEntity {

    private String text;
    /**
     * The meaning of type is set by the caller that builds the list, not by this class.
     */
    private int type;
    private int iconRes;

    public ListPopEntity(String text, int type) {
        // iconRes defaults to -1, the no-icon value, so text-only choices need no resource.
        this(text, type, -1);
    }

    public ListPopEntity(String text, int type, int iconRes) {
        this.text = text;
        this.type = type;
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }
}
