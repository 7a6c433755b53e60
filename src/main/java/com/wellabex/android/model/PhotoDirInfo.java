package com.wellabex.android.model;

/**
 * A folder of photos as a photo picker lists it.
 */
public class PhotoDirInfo {
}
