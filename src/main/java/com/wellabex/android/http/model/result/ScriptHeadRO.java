package com.wellabex.android.http.model.result;

import com.wellabex.android.model.ScriptGroup;

import java.util.List;

/**
 * 获取素材包大类返回的Object
 * 
 */
public class ScriptHeadRO extends ResultObject<List<ScriptGroup>> {
}
