/*
 * Detail data for one news item. The class is Serializable, so it can be passed whole in an Intent
 * or Bundle. Setters cover the fields a caller fills itself (contentid, title, summary, thumb, the
 * share url and image, and shareType), while content and url are only read.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A news item's detail: its body (content) or page (url), and the data it is shared with.
 */
public class NewsDetailEntity implements Serializable {
    private String contentid;
    private String title;
    private String summary;
    private String thumb;
    /**
     * content and url have getters only, so they stay null unless filled from outside.
     */
    private String content;
    private String url;
    private String share_url;
    private String share_image;
    /**
     * An int, so it is 0 until setShareType is called.
     */
    private int shareType;

    public NewsDetailEntity() {
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
