/*
 * Network result model whose BaseNetModel payload is a list of Comment.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Comment;

import java.util.List;

public class CommentNetModel extends BaseNetModel<List<Comment>> {}
