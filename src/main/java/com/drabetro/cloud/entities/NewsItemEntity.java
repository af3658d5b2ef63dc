/*
 * lists holds only this page's items and is null until set; total stays 0 until set.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One page of a content list or a menu's content: its items, and total, the count of all items.
 */
public class NewsItemEntity {
    private List<NewItem> lists;
    private int total;

    public List<NewItem> getLists() {
        return lists;
    }

    public int getTotal() {
        return total;
    }
}
