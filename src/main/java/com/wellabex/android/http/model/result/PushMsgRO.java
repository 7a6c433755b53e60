package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.PushMsg;

import java.util.List;

/**
 * 获取消息返回的Object
 * 
 */
public class PushMsgRO extends ResultObject<List<PushMsg>> {
	
}
