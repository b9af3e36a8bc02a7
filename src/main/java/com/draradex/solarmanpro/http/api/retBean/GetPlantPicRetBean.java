package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response with a plant's pictures: pic is a JSON object of picture names (see PicRetBean), and
 * path the base URL they are joined to.
 */
public class GetPlantPicRetBean extends BaseRetBean {

    /**
     * Base URL only; the picture names themselves are inside pic.
     */
    private String path;
    /**
     * Raw JSON text, not parsed here; PicRetBean is built from it.
     */
    private String pic;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
