package com.wellabex.android.http.model.result;

import com.wellabex.android.model.Script;

import java.util.List;

/**
 * 素材包列表返回的Object
 * 
 */
public class ScriptListRO extends ResultObject<List<Script>> {
}
