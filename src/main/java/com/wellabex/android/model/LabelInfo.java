/*
 * Mutable holder for a name, a code and a count; count is a boxed Integer, so it stays null until
 * set and unboxing it then throws.
 */
package com.wellabex.android.model;

public class LabelInfo {
    private String name;
    private String code;
    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
