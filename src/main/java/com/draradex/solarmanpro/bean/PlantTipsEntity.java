/*
 * Holds one tip message: its text, a background resource and a type code.
 */
package com.draradex.solarmanpro.bean;

public class PlantTipsEntity {

    private String tipsText;
    private int tipBgRes;
    private int tipsType;

    public String getTipsText() {
        return tipsText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    public int getTipBgRes() {
        return tipBgRes;
    }

    public void setTipBgRes(int tipBgRes) {
        this.tipBgRes = tipBgRes;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public PlantTipsEntity(String tipsText, int tipBgRes, int tipsType) {
        this.tipsText = tipsText;
        this.tipBgRes = tipBgRes;
        this.tipsType = tipsType;
    }

    /**
     * TIPS_ALARM and TIPS_REPEAT are the values meant for tipsType, but the constructor and setter
     * accept any int.
     */
    public static int TIPS_ALARM = 1;
    public static int TIPS_REPEAT = 2;

}
