/*
 * Network result model whose BaseNetModel payload is a list of PushMsg.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.PushMsg;

import java.util.List;

public class NoticeNetModel extends BaseNetModel<List<PushMsg>> {}
