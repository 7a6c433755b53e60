/*
 * Mutable holder for an int rank with a tag and a name; rank is primitive, so it reads 0 until set
 * and is never null.
 */
package com.wellabex.android.model;

public class RankInfo {
    private int rank;
    private String tag;
    private String name;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
