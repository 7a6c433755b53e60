/*
 * Fixes ResultObject's type parameter to MotifObject as a concrete class.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.data.MotifObject;

public class MotifRO extends
		ResultObject<MotifObject> {
}
