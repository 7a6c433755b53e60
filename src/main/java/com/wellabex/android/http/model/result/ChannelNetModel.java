/*
 * Network result model whose BaseNetModel payload is a list of Channel.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Channel;

import java.util.List;

public class ChannelNetModel extends BaseNetModel<List<Channel>> {}
