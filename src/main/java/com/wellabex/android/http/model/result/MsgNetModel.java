/*
 * Network result model whose BaseNetModel payload is a list of MsgResp.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.MsgResp;

import java.util.List;

public class MsgNetModel extends BaseNetModel<List<MsgResp>> {}
