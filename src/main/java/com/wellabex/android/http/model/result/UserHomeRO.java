/*
 * Fixes ResultObject's type parameter to UserHomeObject as a concrete class.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.data.UserHomeObject;

public class UserHomeRO extends ResultObject<UserHomeObject> {

}
