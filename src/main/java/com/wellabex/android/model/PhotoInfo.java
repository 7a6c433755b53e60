package com.wellabex.android.model;

/**
 * A photo as a photo picker lists it.
 */
public class PhotoInfo {
}
