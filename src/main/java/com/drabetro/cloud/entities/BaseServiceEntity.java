/*
 * Data for one service entry. The class is Serializable, so an entry can go whole into an Intent
 * or Bundle and can nest inside NewItem.DirectStyleData.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One service entry. type "wechat" is a WeChat account whose id is from; url opens a web page;
 * a local service is the app's own page for app id from.
 */
public class BaseServiceEntity implements Serializable {
    private String name;
    /**
     * ico and url have no setters here, so they stay null when an entry is built with the setters
     * alone.
     */
    private String ico;
    private String type;
    private String from;
    private String url;
    /**
     * Defaults to false, so an entry is not local unless set.
     */
    private boolean local;

    public BaseServiceEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
