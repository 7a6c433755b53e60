/*
 * Shared constants: a reusable zero-length String array, string codes for states and types, small
 * int index and count values, and two key strings. Members of an interface are implicitly static
 * final.
 */
package com.wellabex.android.activitybase;

public interface ActivityConstants {
    /**
     * One shared zero-length array that any caller can use, so none has to allocate its own empty
     * String array.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    public static final String STATE_MINUS_ONE = "-1";
    public static final String STATE_ZERO = "0";
    public static final String STATE_ONE = "1";
    public static final String STATE_TWO = "2";

    public static final String TYPE_ZERO = "0";
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";
    
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;
    public static final int COUNT_THREE = 3;
    
    public static final String KEY_HAS_NEW_MSG = "hasNewMsg";
    public static final String KEY_HAS_NEW_ACTIVITY = "hasNewActivity";
    
}
