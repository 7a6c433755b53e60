/*
 * Fixes ResultObject's type parameter to a list of UserTitle entries.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.UserTitle;

import java.util.List;

public class LevelDetailRO extends ResultObject<List<UserTitle>> {
	
}
