/*
 * Carries one reply of a special topic page. The outer fields describe the special itself, toparea
 * its header area and list its tags. SpecialListFragment picks its own tag out of list by tagid
 * and takes that tag's lists and total to fill and page its rows, so one reply feeds every tag's
 * fragment.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a special topic: its header data, its tags (list) and, in the requested tag, that
 * page of the tag's items.
 */
public class SpecialItemListEntity {
    private String contentid;
    private String title;
    private String desc;
    private String link;
    private String thumb;
    private int type;
    private float qtime;
    private Toparea toparea;
    /**
     * An absent list, or one without the fragment's tagid, leaves SpecialListFragment with no rows
     * and with hasMore false.
     */
    private List<TagListEntity> list;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getThumb() {
        return thumb;
    }

    /** 1 shows the tag grid, 2 hides it */
    public int getType() {
        return type;
    }

    public float getQtime() {
        return qtime;
    }

    public Toparea getToparea() {
        return toparea;
    }

    public List<TagListEntity> getList() {
        return list;
    }

    /**
     * One tag (tab) of the special. lists holds the requested page of its items (null in the
     * tags not requested); total counts all its items. A tag of type "media" or "service" lists
     * accounts or services instead.
     */
    public static class TagListEntity implements Serializable {
        /**
         * The key SpecialListFragment.findTag compares with TextUtils.equals to pick this tag out
         * of a reply.
         */
        private String tagid;
        private String tag;
        private String type;
        private List<NewItem> lists;
        /**
         * Compared with the rows shown so far; for example 45 with 40 rows shown keeps more to
         * load, and 40 of 40 ends it.
         */
        private int total;
        private List<BaseServiceEntity> services;

        public String getTagid() {
            return tagid;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public int getTotal() {
            return total;
        }

        public List<BaseServiceEntity> getServices() {
            return services;
        }
    }

    /**
     * The top area: toptype 1 an image (thumb), 2 slides (thumbs), 3 a live stream.
     */
    public static class Toparea {
        private int toptype;
        private String thumb;
        private List<NewItem> thumbs;
        /**
         * Carried apart from thumbs, so it need not equal thumbs.size().
         */
        private int thumbstotal;
        private String stream;

        public int getToptype() {
            return toptype;
        }

        public String getThumb() {
            return thumb;
        }

        public List<NewItem> getThumbs() {
            return thumbs;
        }

        public int getThumbstotal() {
            return thumbstotal;
        }

        public String getStream() {
            return stream;
        }
    }
}
