/*
 * Serializable, so a child menu and any nested consultMenu can be passed whole. MenuEntity's copy
 * constructor turns a child menu into a full menu, taking its id, name, type, url and appid.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A child menu: a third-level tab, or a consult menu holding its own menus in consultMenu.
 */
public class MenuChildEntity implements Serializable {
    private int menuid;
    private String name;
    private String type;
    private String url;
    private int appid;
    /**
     * Holds MenuEntity, the top-level menu type, so each nested menu carries its own icon and
     * child flag. It is null until set.
     */
    private List<MenuEntity> consultMenu;

    public MenuChildEntity() {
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

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getAppid() {
        return appid;
    }

    public List<MenuEntity> getConsultMenu() {
        return consultMenu;
    }

    public void setConsultMenu(List<MenuEntity> consultMenu) {
        this.consultMenu = consultMenu;
    }
}
