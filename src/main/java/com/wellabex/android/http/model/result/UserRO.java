package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.Users;

/**
 * 获取用户返回的Object
 * 
 */
public class UserRO extends ResultObject<Users> {
}
