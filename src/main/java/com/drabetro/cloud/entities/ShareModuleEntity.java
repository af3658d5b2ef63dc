/*
 * Holds only the type code that picks one share target's action.
 */
package com.drabetro.cloud.entities;

/**
 * One share target of the poster page. type 1, 2 and 3 share to a platform, 9 saves the poster.
 */
public class ShareModuleEntity {
    public int type;
}
