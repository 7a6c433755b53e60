package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.Users;

import java.util.List;

/**
 * 获取用户列表返回的Object
 * 
 */
public class UserListRO extends ResultObject<List<Users>> {
	
}
