/*
 * Public-field holder for one sent comment: author, send time, ip_location and text.
 */
package com.drabetro.cloud.comment.entity;

/**
 * A comment sent by a user. create_time is in seconds when the system comment is on, else in
 * milliseconds.
 */
public class ReplySendComment {
    public Passport passport;
    public long create_time;
    public String ip_location;
    public String content;
}
