/*
 * Carries one WeChat article or post image as read from a reply: a list row gives its id, title,
 * thumb and time, and a detail reply adds content or url.
 */
package com.drabetro.cloud.entities;

/**
 * One WeChat article; its detail adds the body (content) or the page (url).
 */
public class TwoWeiCommonEntity {
    private String contentid;
    private String title;
    private String thumb;
    private String time;
    private String content;
    private String url;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
