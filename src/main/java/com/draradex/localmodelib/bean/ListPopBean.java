/*
 * One choice in the bottom pop-up list. It holds a display text, a second text named enDesc and
 * the Frame tied to that choice.
 */
package com.draradex.localmodelib.bean;

import com.draradex.localmodelib.net.netty.codec.frame.Frame;

public class ListPopBean {
    private Frame command;
    private String desc;
    private String enDesc;

    public String getEnDesc() {
        return enDesc;
    }

    public void setEnDesc(String enDesc) {
        this.enDesc = enDesc;
    }

    /**
     * Leaves enDesc null. ListPopAdapter shows only desc, so the row looks the same with either
     * constructor.
     */
    public ListPopBean(String desc, Frame command) {
        this.desc = desc;
        this.command = command;
    }

    public ListPopBean(String desc, String enDesc, Frame command) {
        this.desc = desc;
        this.enDesc = enDesc;
        this.command = command;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Frame getCommand() {
        return command;
    }

    public void setCommand(Frame command) {
        this.command = command;
    }


}
