/*
 * A null categoryName makes the row a plain news item.
 */
package com.drabetro.cloud.entities;

/**
 * A row of the important-news list: a category title when categoryName is set, else a news item.
 */
public class ImportantNews extends NewItem {
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}
