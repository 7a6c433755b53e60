package com.wellabex.android.bean;

import java.io.Serializable;

/**
 * Base of the V3 entities the server sends; they travel in Intents and Bundles as Serializable.
 */
public class BaseEntity implements Serializable {

}
