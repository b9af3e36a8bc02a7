/*
 * Image request that also carries a target link and an optional title.
 */
package com.draradex.solarmanpro.bean;

public class AdImageRequestBean extends ImageRequestBean {

    private String adUrl;
    private String title;

    public AdImageRequestBean(String imageUrl,String adUrl,String title) {
        super(imageUrl);
        this.adUrl = adUrl;
        this.title = title;
    }

    /**
     * Leaves title null, so getTitle returns null for ads built this way.
     */
    public AdImageRequestBean(String imageUrl,String adUrl) {
        super(imageUrl);
        this.adUrl = adUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
