/*
 * Carries a menu-list reply; NewsBaseFragment treats a null or empty menu as no children.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The menus under one parent menu (the app's top menus for parent 0).
 */
public class SplashMenuEntity {
    private List<MenuEntity> menu;

    public List<MenuEntity> getMenu() {
        return menu;
    }
}
