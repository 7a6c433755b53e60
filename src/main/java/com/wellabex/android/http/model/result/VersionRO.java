package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.Version;

/**
 * 验证app最新版本返回的Object
 * 
 */
public class VersionRO extends ResultObject<Version> {
	
}
