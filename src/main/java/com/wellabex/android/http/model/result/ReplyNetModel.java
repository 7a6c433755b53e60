/*
 * Network result model whose BaseNetModel payload is a list of Reply.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Reply;

import java.util.List;

public class ReplyNetModel extends BaseNetModel<List<Reply>> {}
