package com.draradex.solarmanpro.bean;

/**
 * An image to load by its URL (banner pages, slides).
 */
public class ImageRequestBean {

    private String url;

    /**
     * The URL is stored as given; nothing here checks it.
     */
    public ImageRequestBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
