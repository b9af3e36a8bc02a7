package com.draradex.solarmanpro.http.api.retBean;

/**
 * Answer to update/getUpdateNotice: the latest release (version name), what it brings (content),
 * where to get it (url), and the notice's id, by which the app remembers that it was shown.
 */
public class GetUpdateNoticeRetBean extends BaseRetBean {

    /**
     * Text key that marks this notice as seen.
     */
    private String noticeId;
    /**
     * A version name, not a number, so plain string order cannot tell which release is newer.
     */
    private String version;
    private String content;
    private String url;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
