/*
 * Plain data holder pairing a title with a list of LabelValue entries; both fields are public and
 * also have getters and setters.
 */
package com.wellabex.android.model;

import java.util.List;

public class ItemList {
   public String title;
    public List<LabelValue> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LabelValue> getItems() {
        return items;
    }

    public void setItems(List<LabelValue> items) {
        this.items = items;
    }
}
