package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.UserComments;

import java.util.List;

/**
 * 获取消息评论返回的Object
 * 
 */
public class PushMsgCommentRO extends ResultObject<List<UserComments>> {
	
}
