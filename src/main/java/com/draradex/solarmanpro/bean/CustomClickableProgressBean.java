package com.draradex.solarmanpro.bean;

/**
 * One slice of a CustomClickableRoundProgressBar: its share of the ring (0..1) and color, the
 * total and the slice's own value, and the two lines shown in the middle while it is selected
 * (top: the percentage, bottom: the title) with their colors.
 */
public class CustomClickableProgressBean {

    /**
     * This is a share of the ring from 0 to 1, not a percentage; the percentage is shown through
     * textTop.
     */
    private float progress;
    /**
     * A color resource id, passed separately from the two text colors.
     */
    private int colorRes;
    private float max;
    private float value;
    private String textTop;
    private int colorTextTop;
    private String textBottom;
    private int colorTextBottom;

    /**
     * Stores every value as given; progress is not worked out from value and max here.
     */
    public CustomClickableProgressBean(float progress, int colorRes, float max, float value, String textTop,
                                       int colorTextTop, String textBottom, int colorTextBottom) {
        this.progress = progress;
        this.colorRes = colorRes;
        this.max = max;
        this.value = value;
        this.textTop = textTop;
        this.colorTextTop = colorTextTop;
        this.textBottom = textBottom;
        this.colorTextBottom = colorTextBottom;
    }

    public float getProgress() {
        return progress;
    }

    public int getColorRes() {
        return colorRes;
    }

    public float getMax() {
        return max;
    }

    public float getValue() {
        return value;
    }

    public String getTextTop() {
        return textTop;
    }

    public int getColorTextTop() {
        return colorTextTop;
    }

    public String getTextBottom() {
        return textBottom;
    }

    public int getColorTextBottom() {
        return colorTextBottom;
    }
}
