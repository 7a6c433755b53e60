/*
 * Network result model whose BaseNetModel payload is a list of Video.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Video;

import java.util.List;

public class VideoNetModel extends BaseNetModel<List<Video>> {}
