/*
 * Keeps the signed-in Users object in a static field backed by its fastjson string in shared
 * preferences. The field is loaded when the class initialises; saveUser writes both copies,
 * clearUser removes both, and hasUser checks only memory.
 */
package com.wellabex.android.utils;

import com.alibaba.fastjson.JSON;
import com.wellabex.android.KpieApplication;
import com.wellabex.android.entity.Users;

/**
 * 用户工具类
 */
public class UserUtils {
     /**
      * Declared before currentUser because static initialisers run in textual order and getUser
      * needs this key.
      */
     private static String userKey = "sp_user_key";

     private static Users currentUser = getUser();

    public static void saveUser(Users user) {
        // A null user is ignored here; clearing must go through clearUser.
        if (user != null){
            currentUser = user;
            SharedPreferencesUtils.putValue(KpieApplication.getContext(), userKey , JSON.toJSONString(user));
        }
    }


    public static Users getUser(){
        if (currentUser == null){
            // A missing entry yields the text "null"; parse failures are swallowed, leaving
            // currentUser null.
            String strJson = (String) SharedPreferencesUtils.getValue(KpieApplication.getContext(),userKey,"null");
            try {
                currentUser = JSON.parseObject(strJson,Users.class);
            }catch (Exception e){
                //为空
            }
        }
        return currentUser;
    }

    public static boolean hasUser() {
        return currentUser != null;
    }

    public static void clearUser() {
        currentUser = null;
        SharedPreferencesUtils.removeValue(KpieApplication.getContext(), userKey);
    }
}
