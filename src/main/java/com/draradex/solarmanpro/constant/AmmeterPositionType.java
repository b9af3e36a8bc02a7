/*
 * Meter position codes, 0 meaning none; PlantDataType uses the same names and numbers 0 to 4.
 */
package com.draradex.solarmanpro.constant;

public class AmmeterPositionType {
    public static final int NONE = 0;
    public static final int ELEC_GENERATION = 1;
    public static final int POWER_GRID = 2;
    public static final int ELEC_CONSUMPTION = 3;
    public static final int BATTERY = 4;
}
