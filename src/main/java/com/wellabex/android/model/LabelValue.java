package com.wellabex.android.model;

/**
 * One item of an ItemList.
 */
public class LabelValue {
}
