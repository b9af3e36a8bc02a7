package com.draradex.solarmanpro.http.api.retBean;

/**
 * The picture names of a plant, parsed from the "pic" JSON string of the plant's picture or
 * real-time response. Each slot is a file name to join to that response's path; empty slots are
 * absent.
 */
public class PicRetBean {

    /**
     * Five fixed slots, filled in order of the JSON keys pic_1 to pic_5. An absent slot stays
     * null, so skip nulls before joining them to path.
     */
    private String pic_1;
    private String pic_2;
    private String pic_3;
    private String pic_4;
    private String pic_5;

    public String getPic_1() {
        return pic_1;
    }

    public void setPic_1(String pic_1) {
        this.pic_1 = pic_1;
    }

    public String getPic_2() {
        return pic_2;
    }

    public void setPic_2(String pic_2) {
        this.pic_2 = pic_2;
    }

    public String getPic_3() {
        return pic_3;
    }

    public void setPic_3(String pic_3) {
        this.pic_3 = pic_3;
    }

    public String getPic_4() {
        return pic_4;
    }

    public void setPic_4(String pic_4) {
        this.pic_4 = pic_4;
    }

    public String getPic_5() {
        return pic_5;
    }

    public void setPic_5(String pic_5) {
        this.pic_5 = pic_5;
    }
}
