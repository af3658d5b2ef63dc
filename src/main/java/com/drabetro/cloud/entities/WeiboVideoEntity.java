/*
 * Carries one reply with a status text in msg and, on success, the video's url.
 */
package com.drabetro.cloud.entities;

/**
 * The playable address of a Weibo post's video; msg is "success" when url is set.
 */
public class WeiboVideoEntity {
    private String msg;
    private String url;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
