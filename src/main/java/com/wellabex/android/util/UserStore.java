/*
 * Keeps the signed-in user in a static cache backed by shared preferences, where it is stored as
 * JSON under USER_KEY. The cache is filled from storage when the class loads. saveUser ignores
 * null, a parse failure leaves no user, and hasUser checks only the cache.
 */
package com.wellabex.android.util;

import com.alibaba.fastjson.JSON;
import com.wellabex.android.KpieApplication;
import com.wellabex.android.entity.Users;
import com.wellabex.android.utils.SharedPreferencesUtils;

public class UserStore {
	
	private static String USER_KEY = "sp_user_key";
	private static Users currentUser = getUser();
	
	public static void saveUser(Users user){
		if(user != null){
			currentUser = user;
			SharedPreferencesUtils.putValue(KpieApplication.getInstance(), USER_KEY, JSON.toJSONString(user));
		}
	}
	public static Users getUser(){
		if(currentUser == null){
			String userjson = (String)SharedPreferencesUtils.getValue(KpieApplication.getInstance(), USER_KEY, "null");
			try{
				currentUser = JSON.parseObject(userjson, Users.class);
			}catch(Exception e){
				
			}
		}
		return currentUser;
	}
	
	public static boolean hasUser(){
		return currentUser != null;
	}
	
	public static void clearUser(){
		currentUser = null;
		SharedPreferencesUtils.removeValue(KpieApplication.getInstance(), USER_KEY);
	}
	
}
