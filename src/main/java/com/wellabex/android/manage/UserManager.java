package com.wellabex.android.manage;

import com.alibaba.fastjson.JSON;
import com.wellabex.android.KpieApplication;
import com.wellabex.android.bean.Users;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.utils.SharedPreferencesUtils;

/**
 * The logged-in user of the V3 screens. It is the same login as UserStore's: saving goes through
 * UserStore, then the full V3 user is written over the same preference, so both read one user.
 */
public class UserManager {

    /**
     * UserStore's preference key.
     */
    private static final String USER_KEY = "sp_user_key";

    private static final UserManager INSTANCE = new UserManager();
    /**
     * The preference text that cachedUser was parsed from. A changed text forces a fresh parse.
     */
    private static String cachedJson;
    private static Users cachedUser;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        return UserStore.hasUser();
    }

    /**
     * The logged-in user, or null.
     */
    public static synchronized Users getUser() {
        // UserStore decides whether anyone is logged in. When it says no, the stored text is not
        // read at all.
        if (!UserStore.hasUser()) {
            return null;
        }
        // Read on every call, even with a cached user, so a save made through UserStore alone is
        // picked up on the next call.
        String json = (String) SharedPreferencesUtils.getValue(KpieApplication.getInstance(), USER_KEY, "null");
        if (cachedUser == null || !json.equals(cachedJson)) {
            Users user = null;
            try {
                user = JSON.parseObject(json, Users.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user == null) {
                // stored by UserStore in a shape V3 cannot read: take UserStore's copy
                user = JSON.parseObject(JSON.toJSONString(UserStore.getUser()), Users.class);
            }
            // The fallback user is cached against the same text, so the fallback is not repeated
            // until the preference changes.
            cachedUser = user;
            cachedJson = json;
        }
        return cachedUser;
    }

    public static Users getUserInfo() {
        return getUser();
    }

    /**
     * The logged-in user's id, or null.
     */
    public String getUserid() {
        // Null when nobody is logged in.
        Users user = getUser();
        return user == null ? null : user.getUserid();
    }

    public static synchronized void save(Users user) {
        // A null user is ignored: nothing is written and the current user stays.
        if (user == null) {
            return;
        }
        String json = JSON.toJSONString(user);
        // UserStore must write first. The V3 JSON then overwrites the same key, leaving the full
        // V3 user stored. In the other order, UserStore's shape would be what remains.
        UserStore.saveUser(JSON.parseObject(json, com.wellabex.android.entity.Users.class));
        SharedPreferencesUtils.putValue(KpieApplication.getInstance(), USER_KEY, json);
        // The cache matches the text just written, so the next getUser does not parse it again.
        cachedJson = json;
        cachedUser = user;
    }

    public static void saveUsers(Users user) {
        save(user);
    }

    public static void updateUser(Users user) {
        save(user);
    }

    public static synchronized void clear() {
        UserStore.clearUser();
        cachedJson = null;
        cachedUser = null;
    }
}
