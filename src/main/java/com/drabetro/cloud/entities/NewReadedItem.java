/*
 * Pairs a read item's key with its isReaded flag. The empty constructor leaves contentid null and
 * isReaded 0, for the setters to fill in later.
 */
package com.drabetro.cloud.entities;

/**
 * A row of the read-state table: the key (content id or url) of an item read.
 */
public class NewReadedItem {
    private String contentid;
    /**
     * The same int flag as NewItem.isReaded.
     */
    private int isReaded;

    public NewReadedItem() {
    }

    public NewReadedItem(String contentid, int isReaded) {
        this.contentid = contentid;
        this.isReaded = isReaded;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }
}
