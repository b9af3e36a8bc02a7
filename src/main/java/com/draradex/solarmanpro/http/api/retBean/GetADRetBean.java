package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Answer to common/getAd: home banners. An image's URL is path followed by the entry's pic;
 * English pictures have "en" in their name.
 */
public class GetADRetBean extends BaseRetBean {

    /**
     * The URL is a plain join of path and pic, so path must end with any separator itself. For
     * example, "img/" and "a.png" give "img/a.png".
     */
    private String path;
    private List<ListEntity> list;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One banner: its picture name and the page it opens.
     */
    public static class ListEntity {

        private String pic;
        /**
         * The page the banner opens when tapped, not the picture's address.
         */
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
