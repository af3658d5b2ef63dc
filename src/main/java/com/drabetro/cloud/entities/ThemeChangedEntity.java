package com.drabetro.cloud.entities;

/**
 * EventBus event: the theme setting changed.
 */
public class ThemeChangedEntity {
}
