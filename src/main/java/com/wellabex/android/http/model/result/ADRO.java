/*
 * Fixes ResultObject's type parameter to ADObject as a concrete class.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.data.ADObject;

public class ADRO extends
		ResultObject<ADObject> {
}
