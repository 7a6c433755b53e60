package com.wellabex.android.http.model.request;

import java.io.Serializable;

/**
 * Request基类
 * 
 */
public class BaseRequest implements Serializable
{
}
