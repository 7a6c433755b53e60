/*
 * Fixes ResultObject's type parameter to SearchObject as a concrete class.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.data.SearchObject;

public class SearchRO extends
		ResultObject<SearchObject> {
}
