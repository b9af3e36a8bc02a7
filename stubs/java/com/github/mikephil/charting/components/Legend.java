/* Stand-in for MPAndroidChart (a customised 2.x fork): the chart legend. */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart. The app only switches it off, so this stand-in keeps the setting and
 * draws no legend.
 */
public class Legend extends ComponentBase {
}
