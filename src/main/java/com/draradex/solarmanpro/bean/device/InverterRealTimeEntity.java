package com.draradex.solarmanpro.bean.device;

import java.util.List;

/**
 * One titled group of real-time values of a device (an inverter section, or a logger's values),
 * shown as a grid of title/value cells.
 */
public class InverterRealTimeEntity {

    /**
     * The type codes that tell the sections apart are set by whoever builds the list.
     */
    private int type;
    private String title;
    /**
     * The list is stored as given, not copied.
     */
    private List<InverterRealTimeGridEntity> gridEntities;

    public InverterRealTimeEntity(int type, String title, List<InverterRealTimeGridEntity> gridEntities) {
        this.type = type;
        this.title = title;
        this.gridEntities = gridEntities;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<InverterRealTimeGridEntity> getGridEntities() {
        return gridEntities;
    }

    /**
     * One cell: its row id, optional title and value colors (0 keeps the grid's colors), the title
     * and value texts, an optional icon shown beside the value, and whether a tap on the cell does
     * something (the logger's location cell opens the map).
     */
    public static class InverterRealTimeGridEntity {

        private int id;
        /**
         * Color resource ids, not color values, so resolve them before use.
         */
        private int titleColorRes;
        private int valueColorRes;
        private String title;
        private String value;
        /**
         * iconRes counts only when showIcon is true, so a hidden icon needs no valid resource.
         */
        private boolean showIcon;
        private int iconRes;
        /**
         * clicked marks a cell that reacts to a tap; it does not record that a tap happened.
         */
        private boolean clicked;

        public InverterRealTimeGridEntity(int id, int titleColorRes, int valueColorRes, String title, String value,
                                          boolean showIcon, int iconRes) {
            // Cells built without the flag do nothing when tapped.
            this(id, titleColorRes, valueColorRes, title, value, showIcon, iconRes, false);
        }

        public InverterRealTimeGridEntity(int id, int titleColorRes, int valueColorRes, String title, String value,
                                          boolean showIcon, int iconRes, boolean clicked) {
            this.id = id;
            this.titleColorRes = titleColorRes;
            this.valueColorRes = valueColorRes;
            this.title = title;
            this.value = value;
            this.showIcon = showIcon;
            this.iconRes = iconRes;
            this.clicked = clicked;
        }

        public int getId() {
            return id;
        }

        public int getTitleColorRes() {
            return titleColorRes;
        }

        public int getValueColorRes() {
            return valueColorRes;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isShowIcon() {
            return showIcon;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isClicked() {
            return clicked;
        }
    }
}
