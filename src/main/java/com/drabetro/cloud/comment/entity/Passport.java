/*
 * Data for a comment's author: nickname, img_url and level are public fields read directly, while
 * Level exposes its name and colour only through getters.
 */
package com.drabetro.cloud.comment.entity;

/**
 * The user behind a comment, with the user's level.
 */
public class Passport {
    public String nickname;
    public String img_url;
    public Level level;

    /**
     * A user level: its name and the name's colour ("#rrggbb").
     */
    public static class Level {
        private String name;
        private String name_color;

        public String getName() {
            return name;
        }

        public String getName_color() {
            return name_color;
        }
    }
}
