/*
 * Rows are built by setting the public fields directly. NO_ACTION equals int's default of 0, so a
 * header built without an actionId shows no action button.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One row of the search page: a category header (categoryName set) or a row of keywords
 * (contents). A header whose actionId is NO_ACTION shows no action button.
 */
public class SearchHistoryHotItem {
    public static final int NO_ACTION = 0;

    public String categoryName;
    public int categoryId;
    public int actionId;
    public boolean isVisible;
    public List<String> contents;
}
