package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Users;

/**
 * Response wrapper whose payload is a single user.
 */
public class UserNetModel extends BaseNetModel<Users> {}
