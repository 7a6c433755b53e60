/*
 * Wraps a string so that two wrappers with equal text are equal and hash alike, and toString gives
 * the text back.
 */
package com.wellabex.android.util;

public class TextValue {
    private String text;

    public TextValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TextValue) {
            TextValue other = (TextValue) o;
            return text.equals(other.text);
        } else {
            // For any object that isn't a TextValue, this identity check is false.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
