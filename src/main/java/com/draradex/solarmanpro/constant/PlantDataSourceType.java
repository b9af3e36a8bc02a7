/*
 * Codes for where a plant's figures are taken from, with 0 for none and 1 to 5 for the sources.
 */
package com.draradex.solarmanpro.constant;

public class PlantDataSourceType {
    public static final int NONE = 0;
    public static final int INVERTER_SUM = 1;
    public static final int AMMETER_SN = 2;
    public static final int ALGORITHM = 3;
    public static final int COMPONENT_SUM = 4;
    public static final int AMMETER_SUM = 5;
}
