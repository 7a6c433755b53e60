/*
 * Extends ObjectDataCallBack with a callback for any number of int results.
 */
package com.wellabex.android.interfaces;

public interface SubObjectDataCallBack extends ObjectDataCallBack{
    void onIntResults(int ...integer) ;
}
