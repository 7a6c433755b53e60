/*
 * Fixes ResultObject's type parameter to LevelObject as a concrete class.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.data.LevelObject;

public class LevelRO extends ResultObject<LevelObject> {

}
