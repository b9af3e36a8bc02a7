package com.draradex.solarmanpro.bean.ammeter;

import java.util.List;

/**
 * The real-time values of one meter tab (a CT channel, the totals, other values or the state),
 * shown as a grid of name/value cells.
 */
public class AmmeterRealTimeEntity {

    /**
     * The type codes that tell the tabs apart are set by whoever builds the list.
     */
    private int type;
    private String title;
    /**
     * The list is stored as given, not copied, so later changes the builder makes to it show up
     * here.
     */
    private List<AmmeterRealTimeGridEntity> gridEntities;

    public AmmeterRealTimeEntity(int type, String title, List<AmmeterRealTimeGridEntity> gridEntities) {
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

    public List<AmmeterRealTimeGridEntity> getGridEntities() {
        return gridEntities;
    }

    /**
     * One cell: its id, optional name and value colors (0 keeps the grid's colors), the name and
     * the value text (with its unit).
     */
    public static class AmmeterRealTimeGridEntity {

        private int id;
        /**
         * These are color resource ids, not color values, so resolve them before use. 0 is never a
         * valid resource id, which is why it can mean that the grid's color is kept.
         */
        private int nameColorRes;
        private int valueColorRes;
        private String name;
        /**
         * value already includes the unit text; nothing here formats numbers.
         */
        private String value;

        public AmmeterRealTimeGridEntity(int id, int nameColorRes, int valueColorRes, String name, String value) {
            this.id = id;
            this.nameColorRes = nameColorRes;
            this.valueColorRes = valueColorRes;
            this.name = name;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public int getNameColorRes() {
            return nameColorRes;
        }

        public int getValueColorRes() {
            return valueColorRes;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
