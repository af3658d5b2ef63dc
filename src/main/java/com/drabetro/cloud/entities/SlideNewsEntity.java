/*
 * Carries a slide view's items and its scroll interval; the setters let a caller replace the
 * items, interval and count after the entity is built.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The items of a slide (banner) view. qtime is the auto-scroll interval in seconds, 0 for the
 * view's default.
 */
public class SlideNewsEntity {
    private List<NewItem> lists;
    private int slidertype;
    private float qtime;
    /**
     * Set apart from lists, so it need not equal lists.size().
     */
    private int total;

    public SlideNewsEntity() {
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public int getSlidertype() {
        return slidertype;
    }

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
