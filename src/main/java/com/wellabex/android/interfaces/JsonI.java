/*
 * Contract for parsing a response string into a JsonResult.
 */
package com.wellabex.android.interfaces;

import com.wellabex.android.common.json.JsonResult;

import org.json.JSONException;

public interface JsonI {
	public JsonResult parse(String result)throws JSONException;
}
