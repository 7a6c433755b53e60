/*
 * Fixes ResultObject's type parameter to ChoiceObject as a concrete class.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.data.ChoiceObject;

public class ChoiceRO extends
		ResultObject<ChoiceObject> {
}
