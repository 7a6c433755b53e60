package com.wellabex.android.http.model.result;

/**
 * The V3 name of the server's {success, msg, data} envelope, which ResultObject holds; the
 * *NetModel classes name the type of data.
 */
public class BaseNetModel<T> extends ResultObject<T> {
}
