/*
 * Carries one WeChat or Weibo reply as a flat list of MetaData rows. Which fields a row fills
 * tells what it is: an account, an article group or a post. A row may also nest a whole
 * TwoWeiEntity holding recommended accounts.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A WeChat or Weibo reply: a list of accounts, of WeChat article groups or of Weibo posts.
 */
public class TwoWeiEntity {
    private List<MetaData> list;

    public List<MetaData> getList() {
        return list;
    }

    /**
     * An account (icon, name, wechatid or weiboid); in a WeChat list also the group of its articles
     * sent at time, in a Weibo list one post. A row made of recommentData alone stands for the
     * recommended accounts. A non-empty msg means the reply carries a message instead of data.
     */
    public class MetaData {
        private String icon;
        private String name;
        private String time;
        private String wechatid;
        private String weiboid;
        private String msg;
        private String contentid;
        private String content;
        /**
         * These two describe a post's video: its address and its preview image.
         */
        private String videourl;
        private String videothumb;
        /** Images of a post; only thumb is set */
        private List<TwoWeiCommonEntity> images;
        /**
         * The articles of a WeChat group, each with its own contentid, title, thumb and time.
         */
        private List<TwoWeiCommonEntity> list;
        /**
         * Nests a full TwoWeiEntity, whose own list rows are the recommended accounts.
         */
        private TwoWeiEntity recommentData;

        public MetaData() {
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getWechatid() {
            return wechatid;
        }

        public String getWeiboid() {
            return weiboid;
        }

        public String getMsg() {
            return msg;
        }

        public String getContentid() {
            return contentid;
        }

        public String getContent() {
            return content;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getVideothumb() {
            return videothumb;
        }

        public List<TwoWeiCommonEntity> getImages() {
            return images;
        }

        public List<TwoWeiCommonEntity> getList() {
            return list;
        }

        public TwoWeiEntity getRecommentData() {
            return recommentData;
        }

        /**
         * The only setter in the class; it lets a caller put recommended accounts into a row after
         * the reply is read.
         */
        public void setRecommentData(TwoWeiEntity recommentData) {
            this.recommentData = recommentData;
        }
    }
}
