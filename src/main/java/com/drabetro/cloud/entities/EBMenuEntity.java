/*
 * Immutable event: both values are fixed at construction and have getters only. menuChildEntity is
 * stored exactly as passed, so a null stays null.
 */
package com.drabetro.cloud.entities;

/**
 * EventBus event: switch, under root menu rootMenuId, to the child menu given.
 */
public class EBMenuEntity {
    private final int rootMenuId;
    private final MenuChildEntity menuChildEntity;

    public EBMenuEntity(int rootMenuId, MenuChildEntity menuChildEntity) {
        this.rootMenuId = rootMenuId;
        this.menuChildEntity = menuChildEntity;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public MenuChildEntity getMenuChildEntity() {
        return menuChildEntity;
    }
}
