/*
 * Holds shared constants: string codes for values and statuses (with "-1" for no status), keys for
 * new-message and new-activity flags, int flags and a shared empty String array.
 */
package com.wellabex.android.interfaces;

public interface Datas {
    String VALUE_ZERO = "0";
    String VALUE_ONE = "1";
    String VALUE_TWO = "2";
    String VALUE_THREE = "3";
    String STATUS_ZERO = "0";
    String STATUS_ONE = "1";
    String STATUS_TWO = "2";
    String STATUS_NONE = "-1";
    String KEY_HAS_NEW_MSG = "hasNewMsg";
    String KEY_HAS_NEW_ACTIVITY = "hasNewActivity";
    int FLAG_ONE = 1;
    int FLAG_ZERO = 0;
    int FLAG_THREE = 3;
    String []EMPTY_STRINGS = new String[0];
}
