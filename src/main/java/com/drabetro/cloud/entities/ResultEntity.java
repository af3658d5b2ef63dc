/*
 * Read-only to callers: success is false and msg is null until the fields are filled.
 */
package com.drabetro.cloud.entities;

/**
 * The content server's answer to an action: whether it succeeded, and its message.
 */
public class ResultEntity {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
