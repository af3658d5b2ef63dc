/*
 * Data for one menu. The class is Serializable, so a menu can be passed whole between pages, and
 * the copy constructor lets a child menu be handled as a full menu.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A menu (column) of the app. type "link" opens url, "app" opens the app service appid, other
 * types show the menu's content list.
 */
public class MenuEntity implements Serializable {
    private int menuid;
    private String name;
    private String icon;
    private String type;
    private String url;
    private String siteid;
    private int appid;
    /**
     * false by default and has no setter, so it only turns true when filled from outside.
     */
    private boolean haschild;

    public MenuEntity() {
    }

    /** The same menu, reached from a third-level tab */
    public MenuEntity(MenuChildEntity child) {
        // Copies the five fields the two types share; icon, siteid and haschild keep their
        // defaults of null, null and false. child must not be null.
        menuid = child.getMenuid();
        name = child.getName();
        type = child.getType();
        url = child.getUrl();
        appid = child.getAppid();
    }

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public boolean isHaschild() {
        return haschild;
    }
}
