/*
 * Serializable, so a whole item, including its nested child lists and DirectStyleData, can be put
 * into an Intent or Bundle. Every field type must therefore be serializable too, which String,
 * ArrayList, BaseServiceEntity and DirectStyleData are. Most fields have getters only and stay at
 * their defaults (null, 0 or false) until filled.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One news item of a list, or a module of the home list holding its own items. Fields are named
 * as the content server's JSON keys. type is "special" for a special topic, else a news item.
 */
public class NewItem implements Serializable {
    /** Two-digit rank set by the 24-hour hot list */
    public String id;
    private String title;
    /**
     * A null or empty thumb makes FiveNewsItemUtils show a title-only row.
     */
    private String thumb;
    private String contentid;
    private String url;
    private String siteid;
    private String type;
    private String content;
    private String icon;
    private String iconcolor;
    private String name;
    private String photoratio;
    private String appstyle;
    private String direct_style;
    /**
     * Null until set and returned as is, so any read of its fields needs a null check first.
     */
    private DirectStyleData direct_style_data;
    private String contentlistid;
    /**
     * Settable only; NewReadedItem keeps the same flag per content id or url for the read-state
     * table.
     */
    private int isReaded;
    private int slidertype;
    private int rootMenuId;
    private int menuid;
    private boolean is_head_show;
    private boolean bottomVisible;
    /**
     * items, lists and videos are each null until set, so a plain news item may carry none of
     * them.
     */
    private List<NewItem> items;
    private List<NewItem> lists;
    private List<NewItem> videos;

    public NewItem() {
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public String getName() {
        return name;
    }

    public String getPhotoratio() {
        return photoratio;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public String getDirect_style() {
        return direct_style;
    }

    public DirectStyleData getDirect_style_data() {
        return direct_style_data;
    }

    public String getContentlistid() {
        return contentlistid;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public int getSlidertype() {
        return slidertype;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public int getMenuid() {
        return menuid;
    }

    public boolean isIs_head_show() {
        return is_head_show;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    /** Child items of a grid module */
    public List<NewItem> getItems() {
        return items;
    }

    /** Child items of a list module */
    public List<NewItem> getLists() {
        return lists;
    }

    public List<NewItem> getVideos() {
        return videos;
    }

    /**
     * Where a module's "more" leads, by the item's direct_style: mp (a WeChat account), menu, contentlist or url.
     */
    public static class DirectStyleData implements Serializable {
        /**
         * BaseServiceEntity is Serializable, which keeps DirectStyleData and the enclosing NewItem
         * serializable.
         */
        private BaseServiceEntity mp_data;
        private String menu_data_status;
        /**
         * An int, unlike the other menu_data values, which are strings, so 0 is its unset value.
         */
        private int menu_data;
        private String menu_data_type;
        private String menu_data_appid;
        private String menu_data_url;
        private String menu_data_name;
        private String contentlist_data;
        private String url_data;

        public BaseServiceEntity getMp_data() {
            return mp_data;
        }

        public String getMenu_data_status() {
            return menu_data_status;
        }

        public int getMenu_data() {
            return menu_data;
        }

        public String getMenu_data_type() {
            return menu_data_type;
        }

        public String getMenu_data_appid() {
            return menu_data_appid;
        }

        public String getMenu_data_url() {
            return menu_data_url;
        }

        public String getMenu_data_name() {
            return menu_data_name;
        }

        public String getContentlist_data() {
            return contentlist_data;
        }

        public String getUrl_data() {
            return url_data;
        }
    }
}
