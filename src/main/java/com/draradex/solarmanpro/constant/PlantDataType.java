/*
 * Plant data kinds, 0 for none, with the same names and numbers as AmmeterPositionType.
 */
package com.draradex.solarmanpro.constant;

public class PlantDataType {
    public static final int NONE = 0;
    public static final int ELEC_GENERATION = 1;
    public static final int POWER_GRID = 2;
    public static final int ELEC_CONSUMPTION = 3;
    public static final int BATTERY = 4;
}
