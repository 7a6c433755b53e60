/*
 * Mutable holder for three lists of string-keyed string maps plus a map of arbitrary extra values.
 * The fields are package-private, so classes in this package can reach them directly. Each getter
 * returns the stored reference as is, and it stays null until its setter runs.
 */
package com.wellabex.android.model;

import java.util.List;
import java.util.Map;

public class QueryResult {
    List<Map<String, String>> rows;
    List<Map<String, String>> entries;
    List<Map<String, String>> groups;
    Map<String, Object> extras;

    public List<Map<String, String>> getRows() {
        return rows;
    }

    public void setRows(List<Map<String, String>> rows) {
        this.rows = rows;
    }

    public List<Map<String, String>> getEntries() {
        return entries;
    }

    public void setEntries(List<Map<String, String>> entries) {
        this.entries = entries;
    }

    public List<Map<String, String>> getGroups() {
        return groups;
    }

    public void setGroups(List<Map<String, String>> groups) {
        this.groups = groups;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
