/*
 * Keeps the banners as one ListEntity each, in the order the list was set, with nothing here
 * sorting or filtering them.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Answer to ad/getAd: banners with a full picture URL, the page each opens and its title.
 */
public class GetNewAdRetBean extends BaseRetBean {

    /**
     * Null until set, so check it before showing any banner.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {

        /**
         * Both pic and url are kept as plain text and used as given, with no base address added
         * here.
         */
        private String pic;
        private String url;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
