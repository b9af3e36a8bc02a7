/*
 * Mutable record for one meter configuration row: serial number, supported type code, transformer
 * id, title, position code with its display text, and an isRight flag.
 */
package com.draradex.solarmanpro.bean.ammeter;

public class AmmeterConfigItemEntity {
    private String sn;
    private int supportType;
    private String transformerId;
    private String title;
    private int position;
    /**
     * Stored separately from position; changing one through its setter does not update the other.
     */
    private String positionDesc;
    /**
     * The accessors are named isRight and setRight, so under JavaBeans naming the property is
     * "right".
     */
    private boolean isRight;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public String getTransformerId() {
        return transformerId;
    }

    public void setTransformerId(String transformerId) {
        this.transformerId = transformerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    /**
     * The only constructor, so every one of the seven values must be supplied when the row is
     * created.
     */
    public AmmeterConfigItemEntity(String sn, int supportType, String transformerId, String title, int position, String positionDesc, boolean isRight) {
        this.sn = sn;
        this.supportType = supportType;
        this.transformerId = transformerId;
        this.title = title;
        this.position = position;
        this.positionDesc = positionDesc;
        this.isRight = isRight;
    }
}
