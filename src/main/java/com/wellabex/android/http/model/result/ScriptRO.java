package com.wellabex.android.http.model.result;

import com.wellabex.android.model.Script;

/**
 * 素材包返回的Object
 * 
 */
public class ScriptRO extends ResultObject<Script> {
}
