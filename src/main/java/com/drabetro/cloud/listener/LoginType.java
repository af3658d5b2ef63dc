/*
 * Holds the single value LOGIN, passed to say why sign-in opens.
 */
package com.drabetro.cloud.listener;

/**
 * Why the sign-in screen is opened.
 */
public enum LoginType {
    LOGIN
}
